/*
 * Mirrors one checkbox into its shelf item's check flag, then counts all checked items and tells
 * the adapter's SelectAllListener whether every item is checked: 3 of 3 gives true, 2 of 3 gives
 * false.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.widget.CompoundButton;

import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;

class UpShelfCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpShelfAdapter adapter;
    final DistProUpOrDownShelf upShelf;

    UpShelfCheckListener(UpShelfAdapter adapter, DistProUpOrDownShelf upShelf) {
        this.adapter = adapter;
        this.upShelf = upShelf;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        upShelf.setCheck(isChecked);

        if (adapter.getCheckedIds().size() == adapter.items.size()) {
            adapter.listener.onAllCheckedChanged(true);
        } else {
            adapter.listener.onAllCheckedChanged(false);
        }
    }
}
