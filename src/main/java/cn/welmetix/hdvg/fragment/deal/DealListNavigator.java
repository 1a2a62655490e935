/*
 * Wires up the expandable deal lists and starts the screens they lead to. expandGroups opens every
 * group, and blockGroupClick keeps groups open by consuming group clicks. setLoadMoreListener adds
 * end-of-list paging, and the two bind methods install child-click listeners. Each listener holds
 * this navigator and calls back into its open methods. Those methods build Intents for
 * OrderDetailsActivity or PayActivity under the extra keys "order_num", "position", "status",
 * "entity" and "price".
 */
package cn.welmetix.hdvg.fragment.deal;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import cn.welmetix.hdvg.activity.OrderDetailsActivity;
import cn.welmetix.hdvg.activity.PayActivity;
import cn.welmetix.hdvg.adapter.deal.CancelHistoryAdapter;
import cn.welmetix.hdvg.adapter.deal.DealGroupAdapter;
import cn.welmetix.hdvg.model.deal.DealChildEntity;

import java.io.Serializable;
import java.util.List;

public class DealListNavigator {
    private Context context;

    public DealListNavigator(Context context) {
        this.context = context;
    }

    /**
     * Expands indexes 0 to groupCount - 1, so groupCount should match the adapter's current group
     * count; a count of zero or less expands nothing.
     */
    public void expandGroups(ExpandableListView expandableListView, int groupCount) {
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    public void blockGroupClick(ExpandableListView expandableListView) {
        expandableListView.setOnGroupClickListener(new GroupClickBlocker(this));
    }

    public void setLoadMoreListener(ExpandableListView expandableListView, LoadMoreCallback loadMoreCallback) {
        expandableListView.setOnScrollListener(new LoadMoreScrollListener(this, loadMoreCallback));
    }

    /**
     * The list view keeps only one child-click listener, so this and bindOrderChildClick replace
     * each other; whichever runs last decides what a child tap opens.
     */
    public void bindFragmentChildClick(ExpandableListView expandableListView, DealGroupAdapter dealGroupAdapter, Fragment fragment, String tag) {
        expandableListView.setOnChildClickListener(new FragmentChildClickListener(this, dealGroupAdapter, fragment, tag));
    }

    public void bindOrderChildClick(ExpandableListView expandableListView, CancelHistoryAdapter cancelHistoryAdapter) {
        expandableListView.setOnChildClickListener(new OrderChildClickListener(this, cancelHistoryAdapter));
    }

    /**
     * The activity is started through the fragment rather than the context, which is only used to
     * build the Intent. The entity list is cast to Serializable, so the list passed in must
     * implement it.
     */
    public void openOrderDetailsFromFragment(Context context, String orderNum, Fragment fragment, int groupPosition, String tag, List<DealChildEntity> entity) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("position", groupPosition);
        intent.putExtra("status", tag);
        intent.putExtra("entity", (Serializable) entity);
        fragment.startActivity(intent);
    }

    /**
     * Unlike the fragment variant, this variant sends no "status" or "entity" extras, only the
     * order number and group position.
     */
    public void openOrderDetails(Context context, String orderNum, int groupPosition) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("position", groupPosition);
        context.startActivity(intent);
    }

    /**
     * Same extras as openOrderDetails plus the group's child list under "entity", which again must
     * be a Serializable list implementation.
     */
    public void openOrderDetailsWithEntities(Context context, String orderNum, int groupPosition, List<DealChildEntity> entities) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("position", groupPosition);
        intent.putExtra("entity", (Serializable) entities);
        context.startActivity(intent);
    }

    /**
     * The payTage value travels under the "order_num" key, and totalPayment is put as a double
     * under "price".
     */
    public void openPayPage(Context context, String payTage, double totalPayment) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("price", totalPayment);
        intent.putExtra("order_num", payTage);
        context.startActivity(intent);
    }
}
