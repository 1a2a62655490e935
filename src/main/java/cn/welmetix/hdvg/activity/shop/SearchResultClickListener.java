/*
 * Opens product details for a tapped search result, passing the product id together with the shop
 * id of ShopSearchActivity.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;
import cn.welmetix.hdvg.utils.IntentUtils;

/**
 * @desc：点击进入商品详情
 */

class SearchResultClickListener implements OnItemClickListener {
    final ShopSearchActivity activity;

    SearchResultClickListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {
        String id = activity.productAdapter.getItemIdString(position);
        // When the adapter returns an empty id, nothing is opened.
        if (!id.isEmpty()) {
            IntentUtils.openProductDetailsWithShop(activity, id, activity.getShopId());
        }
    }
}
