/*
 * Caches the icon, title and card views of one action row from item_dist_action, and keeps the
 * adapter that created it.
 */
package cn.welmetix.hdvg.adapter.dist;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class DistActionHolder extends RecyclerView.ViewHolder {
    final DistActionAdapter adapter;

    ImageView icon;
    TextView title;
    CardView card;

    public DistActionHolder(DistActionAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.icon = (ImageView) v.findViewById(R.id.item_icon_iv);
        this.title = (TextView) v.findViewById(R.id.item_content_tv);
        card = (CardView) v.findViewById(R.id.item_shape_ll);
    }
}
