/*
 * Opens a product details screen when an item of the horizontal list is tapped. It does so only
 * when the HomeContent at that position has an activity id other than -1 and a non-null, non-empty
 * product id; otherwise the click does nothing.
 */
package cn.welmetix.hdvg.widget.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.utils.IntentUtils;

import java.util.List;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

/**
 * ITEM点击事件
 */
class ItemClickListener implements OnItemClickListener {
    final FlashSaleViewHolder holder;
    /**
     * Raw list whose elements are cast to HomeContent on each click, so it must hold only
     * HomeContent.
     */
    final List items;

    ItemClickListener(FlashSaleViewHolder holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View child) {
        if (((HomeContent) items.get(position)).getActivityId() != -1 && ((HomeContent) items.get(position)).getProId() != null && !((HomeContent) items.get(position)).getProId().isEmpty())
            IntentUtils.openProductDetailsById(holder.context, ((HomeContent) items.get(position)).getProId());
    }
}
