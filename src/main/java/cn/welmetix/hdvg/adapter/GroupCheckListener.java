/*
 * Handles a tap on a shop header's check box: it calls toggle on the shop bean, copies the shop's
 * resulting check state onto every item in that shop, refreshes the list, sends message 4 to the
 * adapter's handler and notifies the cart callback.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

import cn.welmetix.hdvg.model.cart.HDCartItemBean;
import cn.welmetix.hdvg.model.cart.HDShopBean;

class GroupCheckListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    private int groupPosition;

    GroupCheckListener(ShopCartAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        ((HDShopBean) adapter.shops.get(groupPosition)).toggle();
        int length = ((HDShopBean) adapter.shops.get(groupPosition)).getObject().size();
        boolean isCheck = ((HDShopBean) adapter.shops.get(groupPosition)).isCheck();
        for (int i = 0; i < length; i++) {
            ((HDCartItemBean) ((HDShopBean) adapter.shops.get(groupPosition)).getObject().get(i))
                    .setIs_checked(isCheck);
        }
        adapter.notifyDataSetChanged();
        adapter.handler.obtainMessage(4).sendToTarget();
        adapter.callback.onCartChanged();
    }
}
