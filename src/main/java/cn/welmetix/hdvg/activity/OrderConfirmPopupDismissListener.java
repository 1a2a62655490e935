/*
 * When the popup closes, restores the activity window's alpha to 1.0 and writes the attributes
 * back so the change takes effect.
 */
package cn.welmetix.hdvg.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class OrderConfirmPopupDismissListener implements PopupWindow.OnDismissListener {

    final OrderConfirmActivity activity;

    OrderConfirmPopupDismissListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
