/*
 * Click listener for display-only mode that opens the limited-buy screen through
 * LimitedBuyActivity.start with the adapter's context.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

import cn.welmetix.hdvg.activity.LimitedBuyActivity;

class RedPackageLimitedBuyClickListener implements View.OnClickListener {
    final RedPackageAdapter adapter;

    RedPackageLimitedBuyClickListener(RedPackageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LimitedBuyActivity.start(adapter.context);
    }
}
