/*
 * RecyclerView adapter for the products of a shop tag in ShopTagEditActivity, showing each
 * product's title and square image. Every row's delete button carries its position under
 * R.id.position, and TagViewHolder routes that button's clicks to the activity. removeItem serves
 * TagDeleteCallback and getProIdAt serves TagClickListener.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * @desc：标签商品
 */
public class TagAdapter extends RecyclerView.Adapter {
    final ShopTagEditActivity activity;
    private List<ShopHomeProEntity> proList;

    public String getProIdAt(int position) {
        // A null or empty list yields an empty string, which callers treat as no product;
        // otherwise position must be a valid index.
        return proList != null && proList.size() > 0 ? proList.get(position).getProId() : "";
    }

    public void removeItem(int position) {
        if (proList != null && proList.size() > 0) {
            proList.remove(position);
            // A full refresh rebinds every row, so the position tags on the delete buttons match
            // the shortened list.
            notifyDataSetChanged();
        }
    }

    public TagAdapter(ShopTagEditActivity activity, List proList) {
        this.activity = activity;
        this.proList = proList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_tag_edit_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder vh = (TagViewHolder) holder;
        ShopHomeProEntity pro = proList.get(position);
        vh.nameView.setText(pro.getTitle());
        ImageLoaderUtils.loadSquareImage(activity, pro.getImgUrl(), vh.imageView);

        vh.deleteButton.setTag(R.id.position, position);
    }

    @Override
    public int getItemCount() {
        return proList == null ? 0 : proList.size();
    }
}
