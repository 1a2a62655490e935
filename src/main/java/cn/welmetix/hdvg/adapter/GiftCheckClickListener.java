/*
 * Forwards a check box tap to the gift adapter. It reads the holder's adapter position when the
 * tap happens, so a recycled or moved row toggles the item it currently shows.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

class GiftCheckClickListener implements View.OnClickListener {
    final GiftItemAdapter adapter;
    final GiftItemViewHolder holder;

    GiftCheckClickListener(GiftItemAdapter adapter, GiftItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        adapter.toggleCheck(holder.getAdapterPosition());
    }
}
