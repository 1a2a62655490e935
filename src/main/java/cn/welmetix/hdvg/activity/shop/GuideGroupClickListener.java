/*
 * Group-click handler for the guide list that consumes every group tap by returning true, so a tap
 * never changes which groups are expanded.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Description: 组点击事件
 */
class GuideGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ShopGuideActivity activity;

    GuideGroupClickListener(ShopGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        //不折叠
        return true;
    }
}
