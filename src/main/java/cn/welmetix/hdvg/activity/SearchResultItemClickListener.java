/*
 * Opens product details for a tapped search result, looking up the product id through the
 * activity's adapter.
 */
package cn.welmetix.hdvg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class SearchResultItemClickListener implements OnItemClickListener {
    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // An empty id leaves nothing to open, so the tap is ignored.
        if (!activity.adapter.getProductId(position).isEmpty()) {
            IntentUtils.openProductDetailsById(activity, activity.adapter.getProductId(position));
        }
    }
}
