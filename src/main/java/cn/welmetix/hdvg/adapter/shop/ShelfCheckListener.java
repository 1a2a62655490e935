/*
 * Check-box listener bound to each row by OnSellAdapter. It stores the new state in its shelf,
 * then recounts the checked shelves over the whole list. It tells the adapter's SelectionListener
 * true only when the checked count equals the shelf count, and false otherwise.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.widget.CompoundButton;

import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;

class ShelfCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OnSellAdapter adapter;
    final DistProUpOrDownShelf shelf;

    ShelfCheckListener(OnSellAdapter adapter, DistProUpOrDownShelf shelf) {
        this.adapter = adapter;
        this.shelf = shelf;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        shelf.setCheck(isChecked);
        if (adapter.getCheckedIds().size() == adapter.shelves.size()) {
            adapter.selectionListener.onSelectionChanged(true);
        } else {
            adapter.selectionListener.onSelectionChanged(false);
        }
    }
}
