/*
 * Turns lifecycle and visibility-hint events into lazy-loading hooks for subclasses: onReload,
 * onVisible, onInvisible and onPausedLazy, all empty here. The first load waits until both
 * onActivityCreated and the first visible setUserVisibleHint have called prepareLoad, in either
 * order. After that, becoming visible, or resuming while visible, calls onVisible. The first hide
 * calls onInvisible; later hides, and pausing while visible, call onPausedLazy.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Bundle;

public class BaseLazyFragment extends BaseFragment {

    private static final String TAG = BaseLazyFragment.class.getSimpleName();
    /**
     * Cleared by the first onResume, which skips onVisible.
     */
    private boolean firstVisible = true;

    /**
     * Cleared by the first hidden hint, which calls onInvisible; later hides call onPausedLazy.
     */
    private boolean firstHidden = true;

    /**
     * Cleared by the first visible setUserVisibleHint call, which sends that call to prepareLoad
     * instead of onVisible.
     */
    private boolean firstResume = true;

    /**
     * Set by the first prepareLoad; once it is true, every further prepareLoad calls onReload.
     */
    boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call only clears the flag. Later calls reach onVisible only when getUserVisibleHint() is true.
        if (firstVisible) {
            firstVisible = false;
        } else if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose hint says visible gets onPausedLazy here, matching the hide path
        // in setUserVisibleHint.
        if (getUserVisibleHint()) {
            onPausedLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            if (firstResume) {
                firstResume = false;
                prepareLoad();
            } else {
                onVisible();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
                onInvisible();
            } else {
                onPausedLazy();
            }
        }
    }

    // Called twice before loading: the first call only marks readiness, the second triggers onReload()
    public synchronized void prepareLoad() {
        if (loaded) {
            onReload();
        } else {
            loaded = true;
        }
    }


    public void onReload() {
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    public void onPausedLazy() {

    }
}
