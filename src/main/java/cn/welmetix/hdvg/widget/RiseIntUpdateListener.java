/*
 * Per-frame update for RiseNumberTextView's int animation. It shows the raw animated value and, on
 * the final frame, resets state and calls the end listener.
 */
package cn.welmetix.hdvg.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RiseIntUpdateListener implements AnimatorUpdateListener {
    final RiseNumberTextView textView;

    RiseIntUpdateListener(RiseNumberTextView t) {
        textView = t;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(animation.getAnimatedValue().toString());
        // The fraction reaches 1 only on the last frame, so this finishes the run.
        if (animation.getAnimatedFraction() >= 1) {
            textView.state = 0;
            if (textView.endListener != null) {
                textView.endListener.onEnd();
            }
        }
    }
}
