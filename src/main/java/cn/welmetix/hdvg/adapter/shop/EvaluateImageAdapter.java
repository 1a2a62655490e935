/*
 * BaseAdapter that shows the image of each DiscoverItemContent as a square picture through
 * ImageLoaderUtils.loadSquareImage. getView reuses recycled rows by storing an ImageHolder in the
 * view's tag, so only a freshly inflated row pays for the view lookup.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.shop.DiscoverEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class EvaluateImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DiscoverEntity.DiscoverItemContent> contents;

    public EvaluateImageAdapter(Context context, List<DiscoverEntity.DiscoverItemContent> contents) {
        this.context = context;
        this.contents = contents;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns "" when contents is null or empty or position is -1, otherwise that item's product
     * id.
     */
    public String getProId3(int position) {
        return contents != null && contents.size() > 0 && position != -1 ? contents.get(position).getProId() : "";
    }

    @Override
    public int getCount() {
        return contents == null ? 0 : contents.size();
    }

    /**
     * Every position yields null here and id 0 below; getProId3 is the only data accessor this
     * adapter offers.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        // A null convertView means no recycled row: inflate one and attach its holder as the tag;
        // otherwise the holder stored earlier is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pro_evaluate_content_image, null);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        DiscoverEntity.DiscoverItemContent content = contents.get(position);
        ImageLoaderUtils.loadSquareImage(context, content.getImgUrl(), holder.imageView);
        return convertView;
    }
}
