/*
 * When a cancel-reason radio button changes state, focuses the other-reason field and then, after
 * 300 ms, shows or hides it through ShowOtherReasonRunnable.
 */
package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.widget.CompoundButton;

import com.rengwuxian.materialedittext.MaterialEditText;

class CancelReasonCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final OrderDetailsActivity activity;
    final MaterialEditText text;

    CancelReasonCheckedListener(OrderDetailsActivity activity, MaterialEditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        text.requestFocus();
        // The checked state is captured now, so a quick toggle leaves two pending runnables that
        // run in order, and the last one decides visibility.
        new Handler().postDelayed(new ShowOtherReasonRunnable(this, isChecked), 300);
    }
}
