/*
 * Click listener on the whole red package card; it toggles exactly like the check box listener, so
 * tapping either one selects or deselects the card.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

class RedPackageItemClickListener implements View.OnClickListener {
    final RedPackageViewHolder holder;
    final RedPackageAdapter adapter;

    RedPackageItemClickListener(RedPackageAdapter adapter, RedPackageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCheck(holder.getAdapterPosition());
    }
}
