/*
 * Drives the check animation of an AnimateCheckBox: each frame sets its radius from the animated
 * value. The final frame marks it checked, clears animating, notifies the listener and calls
 * onCheckAnimationEnd.
 */
package cn.welmetix.hdvg.widget;

import android.animation.ValueAnimator;

class CheckUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimateCheckBox checkBox;

    CheckUpdateListener(AnimateCheckBox c) {
        checkBox = c;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The radius grows from 0.125 of size at value 0 to 0.495 at value 1; with size 100 it
        // goes from 12 to 49.
        checkBox.radius = (int) (checkBox.size * value * 0.37F + checkBox.size * 0.125F);
        if (value >= 1) {
            checkBox.checked = true;
            checkBox.animating = false;
            if (checkBox.onCheckedChangeListener != null) {
                checkBox.onCheckedChangeListener.onCheckedChanged(checkBox, true);
            }
            checkBox.onCheckAnimationEnd();
        }
        checkBox.invalidate();
    }
}
