/*
 * Opens the product details screen for a cart item when its photo is tapped, with the same empty
 * item id check as the name tap, so both parts of the row lead to one place.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

import cn.welmetix.hdvg.model.cart.HDCartItemBean;
import cn.welmetix.hdvg.utils.IntentUtils;

class ItemPhotoListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    final HDCartItemBean bean;

    ItemPhotoListener(ShopCartAdapter adapter, HDCartItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // if Item Id is Empty, then doesnt to detail
        if (!bean.getItem_id().isEmpty()) {
            IntentUtils.openProductDetailsById(adapter.context, bean.getItem_id());
        }
    }
}
