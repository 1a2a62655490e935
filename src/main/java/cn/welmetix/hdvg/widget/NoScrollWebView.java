/*
 * A WebView that gives a downward drag to its parent when the gesture starts with the page at the
 * top. On down it records the start Y and whether scrollY is 0. During moves it keeps asking the
 * parent not to intercept until that case occurs. It then returns false for the gesture's
 * remaining moves and lets the parent intercept.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 在顶端向下滑动时不消费触摸事件，转而交予父元素处理。
 */
public class NoScrollWebView extends WebView {
    /**
     * Sampled only on ACTION_DOWN, so scrolling during the gesture does not change the decision.
     */
    private boolean atTop = true;
    private float lastY = 0;
    private boolean childOwnsTouch = true;

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写此方法以控制父元素是否拦截事件。
     *
     * @param ev 触屏事件。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates keep the comparison independent of the view's own scroll.
            lastY = ev.getRawY();
            // 手指下按时，重置标记并将触摸事件都让给WebView。
            childOwnsTouch = true;
            atTop = isAtTop();
        }
        // 手指移动。
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 已经决定放弃事件，直接返回false。
            if (!childOwnsTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // 如果WebView在最顶端，且事件向下，则交由父元素处理。
            else if (atTop && ev.getRawY() - lastY > 2) {
                childOwnsTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // 根据标记决定父元素是否可以拦截事件。
        getParent().requestDisallowInterceptTouchEvent(childOwnsTouch);
        // 将事件交给WebView并返回它消费掉事件的结果。
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }
}
