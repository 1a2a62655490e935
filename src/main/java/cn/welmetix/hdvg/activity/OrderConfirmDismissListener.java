/*
 * When a popup is dismissed, sets the activity window's alpha back to 1.0, fully opaque.
 */
package cn.welmetix.hdvg.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class OrderConfirmDismissListener implements PopupWindow.OnDismissListener {

    final OrderConfirmActivity activity;

    OrderConfirmDismissListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        // Editing lp alone has no visible effect until it is written back with setAttributes.
        activity.getWindow().setAttributes(lp);
    }
}
