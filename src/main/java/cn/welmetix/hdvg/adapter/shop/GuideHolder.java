/*
 * Holds a guide row's title view and, for child rows only, its divider line.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.view.View;
import android.widget.TextView;

class GuideHolder {

    final GuideAdapter adapter;
    TextView titleView;
    View lineView;

    GuideHolder(GuideAdapter adapter) {
        this.adapter = adapter;
    }
}
