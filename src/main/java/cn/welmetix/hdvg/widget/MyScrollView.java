/*
 * A ScrollView that shares vertical drags with its parent. It asks the parent not to intercept
 * touches, unless a gesture starts at its bottom edge and pulls further up; then it gives up the
 * rest of that gesture. Scroll changes are also forwarded to an optional listener.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public void setOnScrollChangeCallback(ScrollListener l) {
        this.scrollListener = l;
    }

    private boolean atBottom = true;
    private float lastTouchY = 0;
    private boolean allowIntercept = true;
    /**
     * Total scroll range, cached at the first scroll change; while it is still -1 every down event
     * counts as not at the bottom.
     */
    private int scrollRange = -1;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean dispatchTouchEvent = false;
        if ((ev.getAction()) == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getRawY();
            allowIntercept = true;
            // Bottom within 2px: e.g. range 2000, height 800 and scrollY 1199 give 1999 >= 1998.
            if (scrollRange > 0 && (getScrollY() + getMeasuredHeight() >= scrollRange - 2)) {
                atBottom = true;
            } else {
                atBottom = false;
            }
        } else if ((ev.getAction()) == MotionEvent.ACTION_MOVE) {
            if (!allowIntercept) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return dispatchTouchEvent;
            }

            // Finger moved up more than 2px from the down point, e.g. 500 to 497. Until the next
            // down, this view lets the parent intercept and returns false without handling the
            // event.
            if (atBottom && (lastTouchY - ev.getRawY() > 2)) {
                allowIntercept = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return dispatchTouchEvent;
            }
        }

        // While allowIntercept is true this asks the parent not to intercept, keeping the drag in
        // this view.
        getParent().requestDisallowInterceptTouchEvent(allowIntercept);

        dispatchTouchEvent = super.dispatchTouchEvent(ev);
        return dispatchTouchEvent;

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollRange < 0) {
            scrollRange = computeVerticalScrollRange();
        }
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
