/*
 * Runnable that, when run, makes the given sort bar select its default option.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.widget.sortbar.SortBarNew;

class SortBarRefresher implements Runnable {
    final PickProActivity activity;
    final SortBarNew sortBar;

    SortBarRefresher(PickProActivity activity, SortBarNew sortBar) {
        this.activity = activity;
        this.sortBar = sortBar;
    }

    @Override
    public void run() {
        sortBar.selectDefault();
    }
}
