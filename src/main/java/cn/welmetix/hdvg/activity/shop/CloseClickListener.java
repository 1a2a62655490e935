/*
 * Click listener that finishes ShopPreviewActivityNew, closing that screen whichever view it is
 * attached to.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

/**
 * @desc：点击关闭
 */
class CloseClickListener implements View.OnClickListener {
    final ShopPreviewActivityNew activity;

    CloseClickListener(ShopPreviewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
