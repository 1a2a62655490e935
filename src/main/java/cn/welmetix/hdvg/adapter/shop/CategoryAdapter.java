/*
 * RecyclerView adapter that shows one row per CategoryEntity, inflating item_shop_pro_category
 * into a CategoryHolder and filling its name and product-count text views. The list passed to the
 * constructor is kept by reference. The position lookups return a fallback instead of indexing
 * when the list is null or empty, or the position is -1.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.CategoryEntity;

import java.util.List;

import tv.gallatia.hdvg.R;

public class CategoryAdapter extends RecyclerView.Adapter {
    private List<CategoryEntity> categories;

    /**
     * Returns "" when the list is null or empty or the position is -1 (RecyclerView's no-position
     * value); any other index goes straight to List.get.
     */
    public String getCategoryName(int position) {
        return categories != null && categories.size() > 0 && position != -1 ? categories.get(position).getName() : "";
    }

    /**
     * Same guards as getCategoryName, falling back to 0 instead of "".
     */
    public int getCategoryId2(int position) {
        return categories != null && categories.size() > 0 && position != -1 ? categories.get(position).getCategoryId() : 0;
    }

    public CategoryAdapter(Context context, List<CategoryEntity> categories) {
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_pro_category, parent, false);
        return new CategoryHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        CategoryEntity categoryEntity = categories.get(position);
        categoryHolder.nameView.setText(categoryEntity.getName());
        // The product count is wrapped in fixed text on each side before display.
        categoryHolder.countView.setText("共" + categoryEntity.getProCount() + "件商品");
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

}
