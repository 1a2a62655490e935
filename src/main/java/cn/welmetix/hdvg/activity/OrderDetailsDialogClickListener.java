/*
 * Dialog button handler that sends the confirm-trade request for the current order number. It
 * passes the activity and its confirmCallback to receive the response.
 */
package cn.welmetix.hdvg.activity;

import android.content.DialogInterface;

class OrderDetailsDialogClickListener implements DialogInterface.OnClickListener {

    final OrderDetailsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelApi.confirmTrade(
                activity.getOrderNum(),
                activity,
                activity.confirmCallback
        );
    }

    OrderDetailsDialogClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }
}
