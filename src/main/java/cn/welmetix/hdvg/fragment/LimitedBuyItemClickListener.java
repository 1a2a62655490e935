/*
 * Opens the product details screen for the tapped limited-sale row. The product id comes from the
 * adapter's getProId2 for that position and is turned into text with String.valueOf.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class LimitedBuyItemClickListener implements OnItemClickListener {

    final LimitedBuyFrag frag;

    LimitedBuyItemClickListener(LimitedBuyFrag limitedBuyFrag) {
        frag = limitedBuyFrag;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        IntentUtils.openProductDetailsById(frag.context, String.valueOf(frag.adapter.getProId2(position)));
    }
}
