/*
 * Opens the product details screen for one ShopTagItem product when its cell is tapped, taking the
 * context and shop id from the ShopHomeAdapter that created the listener.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.model.publicshop.ShopTagItem;

class ProductClickListener implements View.OnClickListener {
    final ShopHomeAdapter adapter;
    final ShopTagItem item;

    ProductClickListener(ShopHomeAdapter adapter, ShopTagItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProDetailsActivity.class);
        intent.putExtra("proId", item.getItem_id());
        // A null shop id is sent as an empty string, so this extra is never null.
        intent.putExtra("shopId", adapter.shopId == null ? "" : adapter.shopId);
        Log.e("ShopHomeAdapter", "PRO_ID==>" + item.getItem_id());
        Log.e("ShopHomeAdapter", "SHOP_ID==>" + adapter.shopId);
        adapter.context.startActivity(intent);
    }

}
