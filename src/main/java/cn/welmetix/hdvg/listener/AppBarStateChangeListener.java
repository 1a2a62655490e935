/*
 * Turns AppBarLayout scroll offsets into one of three states and reports only the changes between
 * them. Each onOffsetChanged call sorts the offset into a state. It calls the subclass's
 * onStateChanged only when that state differs from the stored one, then stores it.
 */
package cn.welmetix.hdvg.listener;

import android.support.design.widget.AppBarLayout;

/**
 * 描述：监听AppBarLayout是处于收缩还是展开状态
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as IDLE, so the first offset that is fully expanded or fully collapsed fires a
     * callback once, while a first partial offset fires nothing.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (state != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED);
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED)
                onStateChanged(appBarLayout, State.COLLAPSED);
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE);
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        /**
         * 展开，收缩，中间状态
         */
        EXPANDED, COLLAPSED, IDLE
    }
}
