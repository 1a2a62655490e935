/*
 * Listens to one row's checkbox in DistProOnSellAdapter and copies the new state into the bound
 * entity. It then recounts the checked items across the whole list and reports true only when all
 * are checked, so 3 of 3 gives true and 2 of 3 gives false.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.widget.CompoundButton;

import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;

/**
 * <p>Checkbox变化监听器</p>
 */
class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DistProOnSellAdapter owner;

    final DistProUpOrDownShelf current;

    ItemCheckListener(DistProOnSellAdapter owner, DistProUpOrDownShelf current) {
        this.owner = owner;
        this.current = current;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        current.setCheck(isChecked);
        if (owner.getCheckedItemIds().size() == owner.items.size()) {
            owner.selectAllListener.onAllSelectedChanged(true);
        } else {
            owner.selectAllListener.onAllSelectedChanged(false);
        }
    }
}
