/*
 * Opens the product detail screen for one gift item and passes the item's id as the "proId" extra.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Intent;
import android.view.View;

import cn.welmetix.hdvg.activity.ProDetailsActivity;
import cn.welmetix.hdvg.model.gift.ItemBean;

class GiftDetailClickListener implements View.OnClickListener {
    final GiftItemAdapter adapter;
    final ItemBean bean;

    GiftDetailClickListener(GiftItemAdapter adapter, ItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ProDetailsActivity.class);
        intent.putExtra("proId", bean.getItem_id());
        // Needed because the adapter's context may not be an Activity, and starting an activity
        // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
