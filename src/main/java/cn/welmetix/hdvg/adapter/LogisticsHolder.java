/*
 * Caches the left and right time and station text views and the divider line of one tracking row,
 * looked up once when the row is inflated.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

class LogisticsHolder {
    public View divider;
    TextView leftTime;
    TextView leftState;
    TextView rightTime;
    TextView rightState;

    public LogisticsHolder(View itemView) {
        leftTime = (TextView) itemView.findViewById(R.id.logistics_express_time_left_tv);
        leftState = (TextView) itemView.findViewById(R.id.logistics_express_state_left_tv);
        rightTime = (TextView) itemView.findViewById(R.id.logistics_express_time_right_tv);
        rightState = (TextView) itemView.findViewById(R.id.logistics_express_state_right_tv);

        // The divider is kept as a plain View because only its visibility is changed.
        divider = itemView.findViewById(R.id.logistic_line);
    }
}
