/*
 * FloatingActionButton behavior that accepts every vertical nested scroll and defers to the
 * default behavior for other axes. Accepting the scroll is what lets the button receive the scroll
 * callbacks that follow.
 */
package cn.welmetix.hdvg.widget;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 纵向嵌套滚动时总是开始处理滚动事件。
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return shouldStartScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public boolean shouldStartScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // The axes must equal SCROLL_AXIS_VERTICAL exactly. A scroll reporting both axes falls
        // through to the superclass decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
