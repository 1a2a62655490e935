/*
 * TextView that animates a number counting up to a target. setTargetNumber stores the target and
 * picks a start value just below it. startAnimation then runs a ValueAnimator whose update
 * listener writes each frame's value into the text and resets state at the end. Calling
 * startAnimation again while it runs does nothing.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {
    /**
     * Largest value with 1 to 9 digits, then Integer.MAX_VALUE as the 10-digit bound, scanned by
     * countDigits.
     */
    static final int[] digitLimits = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
    /**
     * 0 when idle, 1 while animating; the update listeners reset it to 0.
     */
    int state = 0;
    private long duration = 1500L;
    private float startValue;
    private float targetValue;
    /**
     * 1 selects the int animation, any other value the float one. setTargetNumber sets 2.
     */
    private int animMode = 2;
    DecimalFormat decimalFormat;
    OnEndListener endListener = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return this.state == 1;
    }

    private void startFloatAnimation() {
        final ValueAnimator animator = ValueAnimator.ofFloat(startValue, targetValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new RiseFloatUpdateListener(this));
        animator.start();
    }

    private void startIntAnimation() {
        final ValueAnimator animator = ValueAnimator.ofInt((int) startValue, (int) targetValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new RiseIntUpdateListener(this));
        animator.start();
    }

    /**
     * Counts the decimal digits of a non-negative int by finding the first limit it does not
     * exceed. For example, 1234 passes 9, 99 and 999 and stops at index 3 (9999), giving 4.
     */
    static int countDigits(int number) {
        int result;
        for (result = 0; number > digitLimits[result]; result++) {
        }
        result++;
        return result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At least one integer digit and exactly two decimals, so 5 shows as 5.00.
        this.decimalFormat = new DecimalFormat("##0.00");
    }

    /**
     * Uses the values from setTargetNumber; if it was never called, both are 0.
     */
    public void startAnimation() {
        if (!isAnimating()) {
            this.state = 1;
            if (this.animMode == 1) {
                startIntAnimation();
            } else {
                startFloatAnimation();
            }
        }
    }

    public RiseNumberTextView setTargetNumber(double target) {
        this.targetValue = (float) target;
        this.animMode = 2;

        // For 12345, countDigits gives 5, so the start is 12345 - 10^3 = 11345. Targets of 1000 or
        // less start at half, so 800 starts at 400.
        if (target > 1000) {
            // 动画从目标值减去比其位数低两位的10的幂处开始。
            this.startValue = (float) (target - (float) Math.pow(10, countDigits((int) target) - 2));
        } else {
            // 动画从原值的一半开始
            this.startValue = (float) (target / 2);
        }

        return this;
    }

    public void setOnEnd(OnEndListener listener) {
        endListener = listener;
    }

}
