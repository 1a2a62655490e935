/*
 * Opens the detail screen for a tapped customer in ShopCustomerListFragment, passing the
 * fragment's shopId and the customer at that position.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.publicshop.ShopCustomer;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

/**
 * 顾客列表项单击回调
 */
class ShopCustomerClickListener implements OnItemClickListener {

    final ShopCustomerListFragment fragment;

    ShopCustomerClickListener(ShopCustomerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // fragment.adapter is used without a null check, so it must be set before clicks arrive; a
        // null customer at the position is ignored.
        ShopCustomer customer = fragment.adapter.getCustomer(position);
        if (customer != null)
            IntentUtils.openShopCustomerDetails(fragment.context, fragment.shopId, customer);
    }
}
