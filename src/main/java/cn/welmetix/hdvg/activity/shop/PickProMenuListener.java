/*
 * Restores the full product list when the search action view collapses; expanding is always
 * allowed.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class PickProMenuListener implements MenuItemCompat.OnActionExpandListener {
    final PickProActivity activity;

    PickProMenuListener(PickProActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Reload the unfiltered list only if a search query was active
        if (!activity.keyword.isEmpty()) {
            activity.reloadList("", false);
            activity.loadProducts("", activity.cartId);
        }
        return true;
    }
}
