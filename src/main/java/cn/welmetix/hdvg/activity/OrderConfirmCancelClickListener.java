/*
 * Dismisses the order confirmation screen's express popup on click. If the popup has not been
 * created yet, the click is a no-op.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

class OrderConfirmCancelClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    OrderConfirmCancelClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.expressPopup != null) {
            activity.expressPopup.dismiss();
        }
    }
}
