package cn.welmetix.hdvg.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.welmetix.hdvg.activity.LimitedBuyActivity;
import cn.welmetix.hdvg.storage.StorageSettings;

class LimitedBuyClickListener implements View.OnClickListener {
    final BenefitAdapter adapter;

    LimitedBuyClickListener(BenefitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Start LimitedBuyActivity with the flash sale's widget id that the home feed stored, as the
        // "widgetsId" extra.
        Log.e("PromotionUseAdapter", "跳转至 LimitedBuyActivity ");
        Intent intent = new Intent(adapter.context, LimitedBuyActivity.class);
        intent.putExtra("widgetsId", StorageSettings.cachedUserId);
        adapter.context.startActivity(intent);
    }
}
