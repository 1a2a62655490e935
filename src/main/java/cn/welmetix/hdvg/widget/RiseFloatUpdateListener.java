/*
 * Per-frame update for RiseNumberTextView's float animation. It writes the value, formatted by the
 * view's decimalFormat, into the text. On the final frame it sets state back to idle and calls the
 * end listener.
 */
package cn.welmetix.hdvg.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RiseFloatUpdateListener implements AnimatorUpdateListener {
    final RiseNumberTextView textView;

    RiseFloatUpdateListener(RiseNumberTextView t) {
        textView = t;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // decimalFormat is created in onFinishInflate, so the view must come from XML. With
        // ##0.00, 1234.5 shows as 1234.50.
        textView.setText(
                textView.decimalFormat.format(
                        Float.parseFloat(animation.getAnimatedValue().toString()))
        );
        if (animation.getAnimatedFraction() >= 1) {
            textView.state = 0;
            if (textView.endListener != null) {
                textView.endListener.onEnd();
            }
        }
    }
}
