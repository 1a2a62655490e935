/*
 * Opens product details for a tapped list item, looking up the product id by adapter position.
 */
package cn.welmetix.hdvg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class ActivityDetailItemClickListener implements OnItemClickListener {
    final ActivityDetailListActivity activity;

    ActivityDetailItemClickListener(ActivityDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        String productId = activity.adapter.getProductId(position);
        // Items whose id is an empty string are ignored, so tapping them does nothing.
        if (!productId.isEmpty()) {
            IntentUtils.openProductDetailsById(activity, productId);
        }
    }
}
