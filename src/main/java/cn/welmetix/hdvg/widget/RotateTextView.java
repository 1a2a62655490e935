/*
 * TextView whose text is drawn rotated by an angle from the RotateTextView styleable, defaulting
 * to 315 degrees.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.welmetix.hdvg.Styleables;

public class RotateTextView extends TextView {
    private float angle;

    /**
     * Built from code, angle stays 0 and the text is drawn unrotated.
     */
    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot is a third of the measured width and height, not the centre; a 300x90 view
        // pivots at (100, 30).
        canvas.rotate(angle, getMeasuredWidth() / 3, getMeasuredHeight() / 3);
        super.onDraw(canvas);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.RotateTextView, 0, 0);
        try {
            // Styleable index 0 holds the angle; finally recycles the array even if reading
            // throws.
            angle = ta.getFloat(0, 315);
        } finally {
            ta.recycle();
        }
    }
}
