/*
 * Delayed step posted by CancelReasonCheckedListener. It makes the other-reason field visible or
 * gone according to the checked state captured when it was posted.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

class ShowOtherReasonRunnable implements Runnable {

    final CancelReasonCheckedListener parent;
    final boolean checked;

    ShowOtherReasonRunnable(CancelReasonCheckedListener parent, boolean checked) {
        this.parent = parent;
        this.checked = checked;
    }

    @Override
    public void run() {
        parent.text.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
