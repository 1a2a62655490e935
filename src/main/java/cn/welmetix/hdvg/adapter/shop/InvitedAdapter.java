/*
 * Summarises visit sources in at most three fixed rows: a header naming the 7- or 30-day range, a
 * shop row and a goods row. The constructor sums four visit counters over all entries once. The
 * rows therefore show totals rather than per-entry data, and later changes to the list are not
 * counted.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.SDInvitedEntityWrapper.SDInvitedEntity;

import java.util.List;

import tv.gallatia.hdvg.R;

public class InvitedAdapter extends RecyclerView.Adapter {
    private List<SDInvitedEntity> invitedList;
    /**
     * Running totals that start at zero and are filled only by stastic, so calling it a second
     * time would double them.
     */
    private int shopVisitors = 0, shopViews = 0, itemVisitors = 0, itemViews = 0;
    /**
     * A value of 0 chooses the 7-day title, and any other value chooses the 30-day title.
     */
    private int rangeDays;

    public InvitedAdapter(List<SDInvitedEntity> invitedList, int rangeDays) {
        this.invitedList = invitedList;
        this.rangeDays = rangeDays;
        stastic(); // 统计
    }

    /**
     * Adds each entry's four counters into the totals. For example, two entries with 3 and 5 shop
     * visitors give shopVisitors 8.
     */
    private void stastic() {
        for (int i = 0; i < invitedList.size(); ++i) {
            shopVisitors += invitedList.get(i).getShoppagefangke();
            shopViews += invitedList.get(i).getShoppagetread();
            itemVisitors += invitedList.get(i).getItempagefangke();
            itemViews += invitedList.get(i).getItempagetread();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_data_invited_view, parent, false);
        return new InvitedViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InvitedViewHolder holder = (InvitedViewHolder) viewHolder;
        // Positions map to fixed rows: 0 is the header, 1 the shop totals and 2 the goods totals.
        // Any other position leaves the row unchanged, but getItemCount never goes above 3.
        switch (position) {
            case 0:
                holder.titleView.setText(rangeDays == 0 ? "7日访问来源" : "30日访问来源");
                holder.countView.setText("排行数据截至昨日");
                break;
            case 1:
                holder.titleView.setText("店铺");
                // For example, 8 visitors and 20 views show as "访客人数8人  浏览20".
                holder.countView.setText("访客人数" + shopVisitors + "人" + "  浏览" + shopViews);
                break;
            case 2:
                holder.titleView.setText("商品");
                holder.countView.setText("访客人数" + itemVisitors + "人" + "  浏览" + itemViews);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The header plus the shop and goods totals rows give 3 rows; an empty list shows only
        // the header. A null list gives 0.
        return invitedList == null ? 0 : (invitedList.isEmpty() ? 1 : 3);
    }
}
