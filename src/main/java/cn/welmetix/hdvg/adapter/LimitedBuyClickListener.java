package cn.welmetix.hdvg.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.welmetix.hdvg.activity.LimitedBuyActivity;
import cn.welmetix.hdvg.utils.PreferencesUtils;

class LimitedBuyClickListener implements View.OnClickListener {
    final BenefitAdapter adapter;

    LimitedBuyClickListener(BenefitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Start LimitedBuyActivity, forwarding the stored "widgetsId" preference as an extra under
        // the same key.
        Log.e("PromotionUseAdapter", "跳转至 LimitedBuyActivity ");
        Intent intent = new Intent(adapter.context, LimitedBuyActivity.class);
        intent.putExtra("widgetsId", PreferencesUtils.getPreference(adapter.context, "widgetsId"));
        adapter.context.startActivity(intent);
    }
}
