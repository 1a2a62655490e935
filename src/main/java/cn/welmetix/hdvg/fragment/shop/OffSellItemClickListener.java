/*
 * Opens product details for the tapped off-sale row, looked up by position through the adapter's
 * getShelf and passed as text. The position must be a valid adapter index.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class OffSellItemClickListener implements OnItemClickListener {
    final ShopProOffSellFrag owner;

    OffSellItemClickListener(ShopProOffSellFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        IntentUtils.openProductDetailsById(owner.context, String.valueOf(owner.adapter.getShelf(position)
                .getItem_id()));
    }
}
