/*
 * Delayed step of OtherReasonCheckListener. b holds the checked state captured when the step was
 * posted, so each run applies the state of its own change.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final OtherReasonCheckListener parent;
    final boolean b;
    VisibilityRunnable(OtherReasonCheckListener parent, boolean b){
        this.parent = parent;
        this.b = b;
    }
    @Override
    public void run() {
        parent.otherRemark.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
