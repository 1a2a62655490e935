/*
 * Hides the layout with GONE rather than INVISIBLE when unchecked, so it takes no space. The
 * activity reference is kept but not used in onCheckedChanged.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Shows the layout while the button is checked.
 */
class PayLayoutCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PayActivity activity;
    final LinearLayout layout;

    PayLayoutCheckedListener(PayActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
