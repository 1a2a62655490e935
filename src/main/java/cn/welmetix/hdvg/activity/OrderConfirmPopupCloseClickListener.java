/*
 * Dismisses receiptPopup on click; if it has not been created, the click does nothing.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

class OrderConfirmPopupCloseClickListener implements View.OnClickListener {

    final OrderConfirmActivity activity;

    OrderConfirmPopupCloseClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.receiptPopup != null) {
            activity.receiptPopup.dismiss();
        }
    }
}
