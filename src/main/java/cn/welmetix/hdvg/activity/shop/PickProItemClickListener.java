/*
 * Opens the product details screen for the tapped row, using the product id that the product
 * adapter reports for that position.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class PickProItemClickListener implements OnItemClickListener {
    final PickProActivity activity;

    PickProItemClickListener(PickProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // -1 means the product id could not be resolved
        if (activity.proAdapter.getProIdAt(position) == -1) {
            ToastUtils.showShort("获取商品失败,请稍后再试");
            return;
        }
        // The id is passed as a decimal string, so 1024 becomes "1024".
        IntentUtils.openProductDetailsById(activity, String.valueOf(activity.proAdapter.getProIdAt(position)));
    }
}
