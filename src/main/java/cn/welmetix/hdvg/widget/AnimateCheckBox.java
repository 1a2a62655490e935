package cn.welmetix.hdvg.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import tv.gallatia.hdvg.R;

/**
 * Round check box drawn by hand. Unchecked it is a ring; checking fills it with a circle that
 * grows from the middle and then shows a tick, unchecking shrinks the circle away. A click
 * animates to the other state, unless the owner replaces the click listener; setChecked and reset
 * change the state at once, without animation.
 */
public class AnimateCheckBox extends View {

    private static final long ANIMATION_MILLIS = 300L;

    /**
     * The state the box shows at rest. During an animation it keeps the old state until the last
     * frame.
     */
    boolean checked = false;
    boolean animating = false;
    /**
     * Radius of the filled circle while animating, set by the update listeners.
     */
    int radius = 0;
    /**
     * The smaller of width and height.
     */
    int size = 0;
    OnCheckedChangeListener onCheckedChangeListener;

    private boolean tickShown = false;
    private ValueAnimator animator;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    public AnimateCheckBox(Context context) {
        this(context, null);
    }

    public AnimateCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.5f * density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.animate_check_box_ring));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.animate_check_box_fill));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2f * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.animate_check_box_tick));
        setOnClickListener(new CheckBoxClickListener(this));
    }

    public interface OnCheckedChangeListener {
        /**
         * Called when a check or uncheck animation has finished.
         */
        void onCheckedChanged(AnimateCheckBox checkBox, boolean isChecked);
    }

    /**
     * Shows the state at once, stopping any animation.
     */
    public void setChecked(boolean checked) {
        cancelAnimation();
        this.checked = checked;
        tickShown = checked;
        invalidate();
    }

    /**
     * Back to unchecked at once, stopping any animation; a recycled row calls this before setting
     * its own state.
     */
    public void reset() {
        setChecked(false);
        radius = 0;
    }

    final void checkAnimated() {
        startAnimation(new CheckUpdateListener(this));
    }

    final void uncheckAnimated() {
        startAnimation(new UncheckUpdateListener(this));
    }

    /**
     * The circle is full; the tick comes in now.
     */
    final void onCheckAnimationEnd() {
        tickShown = true;
    }

    private void startAnimation(ValueAnimator.AnimatorUpdateListener listener) {
        cancelAnimation();
        tickShown = false;
        animating = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(listener);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        animating = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An animation cut short leaves the box in its old state.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ringRadius = size / 2f - ringPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);

        float fillRadius = animating ? radius : (checked ? size * 0.495f : 0f);
        if (fillRadius > 0) {
            canvas.drawCircle(cx, cy, fillRadius, fillPaint);
        }
        if (tickShown && !animating) {
            float unit = size / 10f;
            tickPath.reset();
            tickPath.moveTo(cx - 2.5f * unit, cy);
            tickPath.lineTo(cx - 0.7f * unit, cy + 1.8f * unit);
            tickPath.lineTo(cx + 2.6f * unit, cy - 1.6f * unit);
            canvas.drawPath(tickPath, tickPaint);
        }
    }
}
