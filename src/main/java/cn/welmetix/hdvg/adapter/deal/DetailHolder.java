/*
 * Caches the time, info and role text views of one cancellation log row, looked up once when the
 * row is inflated, along with the owning CancelLogAdapter.
 */
package cn.welmetix.hdvg.adapter.deal;

import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class DetailHolder {
    final CancelLogAdapter owner;
    TextView timeText;
    TextView infoText;
    TextView roleText;

    public DetailHolder(CancelLogAdapter cancelLogAdapter, View view) {
        owner = cancelLogAdapter;
        timeText = (TextView) view.findViewById(R.id.tv_time);
        infoText = (TextView) view.findViewById(R.id.tv_info);
        roleText = (TextView) view.findViewById(R.id.tv_role);
    }
}
