/*
 * Supplies the shop product images of one module's content list, reusing row views through a
 * holder stored under the R.id.entity tag key.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * vvShop
 */
public class VvShopAdapter extends BaseAdapter {
    private List<HomeContent> contents;
    private Context context;

    /**
     * Returns null for position -1 or for a null or empty list; other positions must lie inside
     * the list.
     */
    public HomeContent getContent(int firstVisibleItemPosition) {
        if (firstVisibleItemPosition == -1 || contents == null || contents.size() <= 0) {
            return null;
        }

        return contents.get(firstVisibleItemPosition);
    }

    public VvShopAdapter(Context mContext, List<HomeContent> contents) {
        this.context = mContext;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // A null list gives zero items.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VvShopChildHolder itemHolder;
        if (convertView == null) {
            // The holder is stored under a keyed tag, which leaves the view's plain tag free.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_vv_shop_child_item, null);
            itemHolder = new VvShopChildHolder(convertView);
            convertView.setTag(R.id.entity, itemHolder);
        } else {
            itemHolder = (VvShopChildHolder) convertView.getTag(R.id.entity);
        }

        HomeContent item = contents.get(position);
        // A null entry skips image loading.
        if (item != null) {
            ImageLoaderUtils.loadWhitePlaceholderImage(context, item.getImage(), itemHolder.image, false);
        }

        return convertView;
    }
}
