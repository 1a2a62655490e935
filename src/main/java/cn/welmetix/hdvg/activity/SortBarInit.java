/*
 * Selects the SortBar's default option when run; as a Runnable it can be posted to run after it is
 * built.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.widget.sortbar.SortBar;

class SortBarInit implements Runnable {
    final DistProLibraryActivity activity;
    final SortBar bar;

    SortBarInit(DistProLibraryActivity activity, SortBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.selectDefault();
    }
}
