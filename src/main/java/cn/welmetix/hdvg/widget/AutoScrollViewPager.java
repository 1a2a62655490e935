package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that turns to the next page every few seconds while it is attached to a window and
 * has more than one page; after the last page it goes back to the first. A touch holds the timer
 * until the finger lifts. A tap (a touch that does not move past the touch slop) is reported to
 * the OnPageClickListener with the current page.
 */
public class AutoScrollViewPager extends ViewPager {

    static final long INTERVAL_MILLIS = 4000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new AutoScrollRunnable();
    private OnPageClickListener pageClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapCandidate;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A new set of pages gets a full interval before the first turn.
        restartTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(scrollRunnable);
                downX = ev.getX();
                downY = ev.getY();
                tapCandidate = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapCandidate && pageClickListener != null && getAdapter() != null
                        && getAdapter().getCount() > 0) {
                    pageClickListener.onPagerItemClick(this, getCurrentItem());
                }
                tapCandidate = false;
                restartTimer();
                break;
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                restartTimer();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void restartTimer() {
        handler.removeCallbacks(scrollRunnable);
        if (getWindowToken() != null && getAdapter() != null && getAdapter().getCount() > 1) {
            handler.postDelayed(scrollRunnable, INTERVAL_MILLIS);
        }
    }

    final void scrollToNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = (getCurrentItem() + 1) % adapter.getCount();
        // Back to the first page it jumps instead of sliding across every page.
        setCurrentItem(next, next != 0);
    }

    private class AutoScrollRunnable implements Runnable {
        @Override
        public void run() {
            scrollToNextPage();
            restartTimer();
        }
    }
}
