/*
 * Opens the product details screen, together with the fragment's shopId, for a tapped product in
 * the other-products list.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class OtherProItemClickListener implements OnItemClickListener {
    final ShopOtherProFrag fragment;

    OtherProItemClickListener(ShopOtherProFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // Skipped while the adapter is not yet created or when the row has an empty product id.
        if (null != fragment.productAdapter && !fragment.productAdapter.getProIdAt(position).isEmpty()) {
            IntentUtils.openProductDetailsWithShop(fragment.context3, fragment.productAdapter.getProIdAt(position), fragment.shopId);
        }
    }
}
