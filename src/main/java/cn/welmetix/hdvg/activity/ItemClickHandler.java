/*
 * Opens the product-details screen for the tapped row of DistProLibraryActivity's product list.
 */
package cn.welmetix.hdvg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class ItemClickHandler implements OnItemClickListener {
    final DistProLibraryActivity activity;

    ItemClickHandler(DistProLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // -1 from getProductIdAt means there is no usable id at that position, so a retry-later
        // toast is shown. Otherwise the id is turned into a String for openProductDetailsById,
        // e.g. 42 becomes "42".
        if (activity.adapter.getProductIdAt(position) == -1)
            ToastUtils.showShort("获取商品失败,请稍后再试");
        else
            IntentUtils.openProductDetailsById(activity,
                    String.valueOf(activity.adapter.getProductIdAt(position)));
    }
}
