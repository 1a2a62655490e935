/*
 * Opens product details for a tapped tag product, looking up its id through activity.tagStore; an
 * empty id opens nothing.
 */
package cn.welmetix.hdvg.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

/**
 * @desc：点击进入商品详情
 */
class TagClickListener implements OnItemClickListener {
    final ShopTagEditActivity activity;

    TagClickListener(ShopTagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {
        // tagStore is the adapter that ProListCallback installs on the list, so the position here
        // indexes its product list.
        String proId = activity.tagStore.getProIdAt(position);
        if (!proId.isEmpty()) {
            IntentUtils.openProductDetailsById(activity, proId);
        }
    }
}
