/*
 * Loads the next page of products when the list asks for more, reusing the activity's current
 * keyword and cart id.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.adapter.OnLoadMoreListener;

class PickProRefreshListener implements OnLoadMoreListener {
    final PickProActivity activity;

    PickProRefreshListener(PickProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadProducts(activity.keyword, activity.cartId);
    }
}
