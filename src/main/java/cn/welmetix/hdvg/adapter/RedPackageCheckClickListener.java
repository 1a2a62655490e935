/*
 * Click listener on a red package's check box that toggles the selection at the holder's current
 * position; toggleCheck ignores NO_POSITION (-1).
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

class RedPackageCheckClickListener implements View.OnClickListener {

    final RedPackageViewHolder holder;
    final RedPackageAdapter adapter;

    RedPackageCheckClickListener(RedPackageAdapter adapter, RedPackageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCheck(holder.getAdapterPosition());
    }
}
