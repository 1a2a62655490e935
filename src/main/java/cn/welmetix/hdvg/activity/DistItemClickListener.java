/*
 * Forwards a tap on the distributor menu list to DistActivity.onMenuItemClick with the list and
 * the position, ignoring the tapped view.
 */
package cn.welmetix.hdvg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class DistItemClickListener implements OnItemClickListener {
    final DistActivity activity;

    DistItemClickListener(DistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        activity.onMenuItemClick(parent, position);
    }
}
