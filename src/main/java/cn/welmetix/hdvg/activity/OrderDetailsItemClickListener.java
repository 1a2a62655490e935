/*
 * Opens product details for the tapped row of the order's product list. The product id is looked
 * up by row position in activity.adapter.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.utils.IntentUtils;

class OrderDetailsItemClickListener implements AdapterView.OnItemClickListener {

    final OrderDetailsActivity activity;

    OrderDetailsItemClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentUtils.openProductDetailsById(activity, activity.adapter.getProIdAt(position));
    }
}
