/*
 * Holds the logo image and name text of one category row, looked up once from the inflated item
 * view so CategoryL1Adapter can bind them directly; it also keeps the adapter that created it.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

/**
 * <p>分类 - 父类别</p>
 */
class CategoryL1ViewHolder extends RecyclerView.ViewHolder {

    final CategoryL1Adapter owner;

    ImageView logo;

    TextView nameText;

    public CategoryL1ViewHolder(CategoryL1Adapter owner, View itemView) {

        super(itemView);

        this.owner = owner;

        logo = (ImageView) itemView.findViewById(R.id.iv_logo);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
