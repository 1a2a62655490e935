/*
 * ImageView that keeps one side from normal measurement and derives the other from a ratio. The
 * ratio comes from attributes or from setRatio. By default the height is the width times the
 * ratio; with heightBased set, the width is the height divided by the ratio.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.welmetix.hdvg.Styleables;

/**
 * 按比例由宽度计算高度（或由高度计算宽度）的ImageView。
 */
public class SquareImageView extends ImageView {
    /**
     * Height divided by width; the default 1/3 makes a 300 px wide view 100 px tall.
     */
    private float ratio = 1 / 3f;
    private boolean heightBased = false;

    public SquareImageView(Context context) {
        super(context);
        // Without attributes the field defaults stay.
        readAttributes(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.SquareImageView, 0, 0);
            // Index 0 is the ratio and index 1 the height-based flag; absent values keep the
            // current defaults.
            ratio = ta.getFloat(0, ratio);
            heightBased = ta.getBoolean(1, heightBased);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先让默认的测量算法来第一次测量。
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 第二步修改尺寸。
        if (!heightBased) {
            int w = getMeasuredWidth();
            // The int cast truncates: with width 100 and ratio 1/3, the height is 33.
            int h = (int) (w * ratio);
            setMeasuredDimension(w, h);
        } else {
            int h = getMeasuredHeight();
            // With height 100 and ratio 0.5, the width is 200. A ratio of 0 yields
            // Integer.MAX_VALUE for any positive height.
            int w = (int) (h / ratio);
            setMeasuredDimension(w, h);
        }
    }

    /**
     * Does not request a layout; the new ratio applies at the next measure pass.
     */
    public void setRatio(float r) {
        ratio = r;
    }
}
