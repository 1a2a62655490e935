/*
 * Click listener for an item's check box that passes its stored positions to
 * ShopCartAdapter.toggleChildChecked, which flips the item and updates its shop's all-checked
 * flag.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

class ChildCheckListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    private int groupPosition;
    private int childPosition;

    ChildCheckListener(ShopCartAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleChildChecked(childPosition, groupPosition);

    }
}
