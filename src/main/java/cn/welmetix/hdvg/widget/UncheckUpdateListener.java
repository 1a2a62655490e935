/*
 * Drives the uncheck animation of an AnimateCheckBox by shrinking its radius each frame. The final
 * frame marks it unchecked, clears animating and notifies the listener.
 */
package cn.welmetix.hdvg.widget;

import android.animation.ValueAnimator;

class UncheckUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimateCheckBox checkBox;

    UncheckUpdateListener(AnimateCheckBox c) {
        checkBox = c;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The radius shrinks from 0.5 of size at value 0 to 0.125 at 1; with size 100 it goes from
        // 50 to 12.
        checkBox.radius = (int) ((1 - value) * checkBox.size * 0.375F + checkBox.size * 0.125F);
        if (value >= 1) {
            checkBox.checked = false;
            checkBox.animating = false;
            if (checkBox.onCheckedChangeListener != null) {
                checkBox.onCheckedChangeListener.onCheckedChanged(checkBox, false);
            }
        }
        checkBox.invalidate();
    }
}
