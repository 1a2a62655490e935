/*
 * Dialog button handler that sends the cancel-trade request for the current order with the chosen
 * reason and typed text. The listener itself is the fourth argument, and the response goes to
 * activity.cancelCallback.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;

class OrderDetailsCancelClickListener implements DialogInterface.OnClickListener {

    final OrderDetailsActivity activity;
    final String reason;
    final String otherReason;

    OrderDetailsCancelClickListener(OrderDetailsActivity activity, String reason, String otherReason) {
        this.activity = activity;
        this.reason = reason;
        this.otherReason = otherReason;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelApi.cancelTrade(activity.getOrderNum(), reason, otherReason, this, activity.cancelCallback);
    }
}
