/*
 * Holds the views of one push-message row, looked up once by id, so PushHistoryAdapter can set
 * text, arrow rotation and dot visibility on each bind.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class PushHistoryViewHolder extends RecyclerView.ViewHolder {
    TextView titleView, contentView, timeView;
    ImageView arrowView;
    /**
     * The adapter shows this dot only for status -1.
     */
    View pointView;
    final PushHistoryAdapter adapter;

    public PushHistoryViewHolder(PushHistoryAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        titleView = (TextView) v.findViewById(R.id.tv_title);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        timeView = (TextView) v.findViewById(R.id.tv_time);
        pointView = v.findViewById(R.id.view_point);
        arrowView = (ImageView) v.findViewById(R.id.iv_arrow);
    }
}
