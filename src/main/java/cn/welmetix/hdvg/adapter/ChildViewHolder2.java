/*
 * Holds the views of one cart item row so ShopCartAdapter can rebind a recycled row without
 * repeated lookups; quantity mirrors the bound item's count and starts at 1 until the first bind.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChildViewHolder2 {
    final ShopCartAdapter adapter;
    public RelativeLayout container;
    public CheckBox checkBox;
    public ImageView photo;
    public TextView nameView;
    public TextView priceView;
    public TextView countView;
    public TextView paramsView;
    public ImageView addButton;
    public ImageView minusButton;
    public int quantity;
    public View divider;
    public ImageView discountIcon;

    ChildViewHolder2(ShopCartAdapter adapter) {
        this.adapter = adapter;
        quantity = 1;
    }
}
