/*
 * Click handler that calls finish on the shop preview activity, whichever view was clicked.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ShopPreviewActivity activity;

    FinishClickListener(ShopPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
