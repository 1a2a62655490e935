/*
 * Shows top-level shop categories in a RecyclerView, one row per entry of the list given at
 * construction, with a square image and the category name bound into a CategoryL1ViewHolder. The
 * list is held by reference and never changed here, so a caller that edits it must notify the
 * adapter itself. getCatIdText and getCatName2 let callers read a row's id or name by position.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.CategoryL1Entity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class CategoryL1Adapter extends RecyclerView.Adapter {

    private Context context;
    private List<CategoryL1Entity> categories;

    public CategoryL1Adapter(Context c, List<CategoryL1Entity> list) {
        this.context = c;
        this.categories = list;
    }

    /**
     * Returns "" when the list is null or empty; an id of -1 also becomes "", so an id of 7 gives
     * "7" while -1 gives "".
     */
    public String getCatIdText(int position) {
        String rst = "";
        if (categories != null && categories.size() > 0) {
            rst = String.valueOf(categories.get(position).getCatId() == -1 ? "" : categories.get(position).getCatId());
        }
        return rst;
    }

    public String getCatName2(int position) {
        String rst = "";
        if (categories != null && categories.size() > 0) {
            rst = categories.get(position).getCatName();
        }
        return rst;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_category_live_one, parent, false);
        return new CategoryL1ViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryL1ViewHolder realHolder = (CategoryL1ViewHolder) holder;

        CategoryL1Entity current = categories.get(position);

        ImageLoaderUtils.loadSquareImage(context, current.getImgUrl(), realHolder.logo);

        realHolder.nameText.setText(current.getCatName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return categories == null ? 0 : categories.size();
    }
}
