/*
 * Reacts to the search action view in DistProLibraryActivity expanding or collapsing; returning
 * true lets both happen.
 */
package cn.welmetix.hdvg.activity;

import android.view.MenuItem;

class SearchExpandListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener {
    final DistProLibraryActivity activity;

    SearchExpandListener(DistProLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // reload without a keyword if a search was active
        if (!activity.keyword.isEmpty()) {
            activity.resetAndLoad("", false);
            activity.loadProducts("", activity.classId);
        }
        return true;
    }
}
