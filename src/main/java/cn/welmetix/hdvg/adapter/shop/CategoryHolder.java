/*
 * Holds the name and count TextViews of one category row, looked up once in the constructor so
 * CategoryAdapter's binding only sets text; it also keeps its owning adapter.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class CategoryHolder extends RecyclerView.ViewHolder {
    final CategoryAdapter adapter;
    TextView nameView;
    TextView countView;

    public CategoryHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
    }

}
