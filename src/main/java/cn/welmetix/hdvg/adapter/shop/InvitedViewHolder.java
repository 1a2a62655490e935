/*
 * Caches the title and count text views of one visit-source row, and InvitedAdapter writes both on
 * every bind.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class InvitedViewHolder extends RecyclerView.ViewHolder {
    final InvitedAdapter adapter;
    TextView titleView;
    TextView countView;
    public InvitedViewHolder(InvitedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tv_name);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
    }
}
