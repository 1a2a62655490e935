/*
 * Handles a tap in one shop's express-option popup. Choosing an unchecked option checks it, writes
 * the express list back into that shop, refreshes the shop list and sends message 1 to
 * cartDataHelper. The popup closes in every case.
 */
package cn.welmetix.hdvg.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.model.order.ExpressMode;
import cn.welmetix.hdvg.model.order.OrderShopBean;

class OrderConfirmItemClickListener implements AdapterView.OnItemClickListener {

    final OrderConfirmActivity activity;
    /**
     * Shop index this popup was opened for; separate from onItemClick's position parameter, which
     * is the tapped express row.
     */
    final int position;

    OrderConfirmItemClickListener(OrderConfirmActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("OrderConfirmActivity", "onItemClick--->" + position);

        //选择的快递不同才更新
        ExpressMode expressMode = (ExpressMode) activity.expressAdapter.getItem(position);
        // Tapping the option that is already checked skips the update and the message and only
        // closes the popup.
        if (!expressMode.isCheck()) {
            activity.expressAdapter.checkItem(position);
            ((OrderShopBean) activity.shopAdapter.getShops()
                    .get(this.position)).setDtytmpls(activity.expressAdapter.getItems());
            activity.shopAdapter.notifyDataSetChanged();
            activity.cartDataHelper.sendEmptyMessage(1);
        }
        activity.expressPopup.dismiss();
    }
}
