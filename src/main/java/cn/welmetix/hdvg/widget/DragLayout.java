package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two full-size pages stacked vertically: the first child shows at first and the second sits just
 * below it. Dragging the first page up brings in the second, and dragging the second page down
 * brings back the first; a drag released past DRAG_THRESHOLD_DP, or flung, completes the turn,
 * otherwise the pages slide back. Each time the second page has settled fully in view, the
 * NextPageCallback is told.
 * <p>
 * Scrolling children keep the gesture for themselves through requestDisallowInterceptTouchEvent
 * and hand it over at their end, as MyScrollView does at its bottom and NoScrollWebView at its
 * top.
 */
public class DragLayout extends ViewGroup {

    private static final int DRAG_THRESHOLD_DP = 60;

    private final ViewDragHelper dragHelper;
    private final int dragThreshold;
    private NextPageCallback nextPageCallback;
    /**
     * Top of the first page: 0 while it shows, minus its height while the second page shows.
     */
    int firstPageTop = 0;
    boolean onSecondPage = false;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new PageDragCallback());
        dragThreshold = (int) (DRAG_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnNextPageCallback(NextPageCallback callback) {
        this.nextPageCallback = callback;
    }

    View firstPage() {
        return getChildAt(0);
    }

    View secondPage() {
        return getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each page gets the whole area.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            return;
        }
        int height = b - t;
        // At rest a new size keeps the page that is showing; during a drag the pages stay where
        // the drag put them.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            firstPageTop = onSecondPage ? -height : 0;
        }
        View first = firstPage();
        View second = secondPage();
        first.layout(0, firstPageTop, first.getMeasuredWidth(), firstPageTop + first.getMeasuredHeight());
        second.layout(0, firstPageTop + height, second.getMeasuredWidth(),
                firstPageTop + height + second.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer index lost by a child's multi-touch gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    final void onPagesSettled() {
        boolean secondShowing = firstPageTop <= -getHeight();
        if (secondShowing && !onSecondPage) {
            onSecondPage = true;
            if (nextPageCallback != null) {
                nextPageCallback.onNextPage();
            }
        } else if (firstPageTop >= 0) {
            onSecondPage = false;
        }
    }

    private class PageDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        /**
         * The first page only moves up from 0, the second only down from 0, so a drag the other
         * way is not taken from the children.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            if (child == firstPage()) {
                return Math.max(-height, Math.min(top, 0));
            }
            return Math.max(0, Math.min(top, height));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The other page moves along so the two stay joined.
            if (changedView == firstPage()) {
                secondPage().offsetTopAndBottom(dy);
            } else {
                firstPage().offsetTopAndBottom(dy);
            }
            firstPageTop = firstPage().getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getHeight();
            float minVelocity = dragHelper.getMinVelocity();
            int finalTop;
            if (releasedChild == firstPage()) {
                boolean turn = yvel < -minVelocity || releasedChild.getTop() < -dragThreshold;
                finalTop = turn ? -height : 0;
            } else {
                boolean turnBack = yvel > minVelocity || releasedChild.getTop() > dragThreshold;
                finalTop = turnBack ? height : 0;
            }
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                onPagesSettled();
            }
        }
    }
}
