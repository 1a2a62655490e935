/*
 * Opens product details for the tapped on-sale row, using the adapter's id text for that position.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class OnSellItemClickListener implements OnItemClickListener {
    final ShopProOnSellFrag owner;

    OnSellItemClickListener(ShopProOnSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        String itemId = owner.adapter.getItemIdText(position);
        // An empty id string skips navigation rather than opening details with a blank id.
        if (itemId.isEmpty()) return;
        IntentUtils.openProductDetailsById(owner.context, itemId);
    }
}
