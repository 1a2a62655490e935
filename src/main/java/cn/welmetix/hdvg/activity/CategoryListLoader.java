/*
 * Runnable that copies the current search result's brand list into the ListCache singleton under
 * key 1 and its class list under key 2.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.cache.ListCache;

class CategoryListLoader implements Runnable {
    final SearchResultActivity activity;

    CategoryListLoader(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ListCache.getInstance().addItems(1, activity.searchResult.getBrandList());
        ListCache.getInstance().addItems(2, activity.searchResult.getClassList());
    }
}
