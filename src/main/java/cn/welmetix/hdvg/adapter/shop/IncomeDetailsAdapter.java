/*
 * Shows income and payout entries in a paged RecyclerView built on LoadMoreAdapter. Ordinary rows
 * use IncomeDetailHolder, and while hasMore is set one extra footer row with a loading view
 * follows the last entry. New pages arrive through addDetails, which appends to the same list that
 * was given to the constructor. Each row gets a label from getTypeLabel, a signed and colored
 * amount, and a formatted time.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.shop.IncomeDetails;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class IncomeDetailsAdapter extends LoadMoreAdapter {
    private List<IncomeDetails> details;
    private Context context;

    public IncomeDetailsAdapter(Context ctx, RecyclerView recyclerView, List<IncomeDetails> details) {
        super(recyclerView, ctx);
        this.details = details;
        this.context = ctx;
    }

    /**
     * 将新的提现列表附加到数据后面
     */
    public void addDetails(List<IncomeDetails> details) {
        // 如果当前列表不为空、新的列表不为空且有数据
        // 则将新的列表追加到当前列表
        // 并刷新整个列表
        if (this.details != null && details != null && details.size() > 0) {
            this.details.addAll(details);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1为加载更多的底部视图
        return viewType == 1 ?
                new LoadingViewHolder(this, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_load_more, parent, false))
                : new IncomeDetailHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_income_cashed_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at position count, one past the last entry, so returning here keeps
        // details.get from going out of range.
        if (holder instanceof LoadingViewHolder) return;
        IncomeDetailHolder h = (IncomeDetailHolder) holder;
        IncomeDetails detail = details.get(position);
        h.fromView.setText(getTypeLabel(detail.getType(), detail.getStatus()));

        // 支出或提现显示为负数，其余显示为正数，颜色也不同
        if (detail.getStatus().equals("OUT") || detail.getType().equals("cashd")) {
            h.moneyView.setTextColor(context.getResources().getColor(R.color.primary_text));
            h.moneyView.setText("-" + StringUtils.formatCash(context, detail.getTopd_price()));
        } else {
            h.moneyView.setTextColor(context.getResources().getColor(R.color.price_color));
            h.moneyView.setText("+" + StringUtils.formatCash(context, detail.getTopd_price()));
        }

        h.timeView.setText(DateUtils.formatDateTime(detail.getCreate_time() * 1000L));
    }

    @Override
    public int getItemCount() {
        int count = details == null ? 0 : details.size();
        // With 10 entries and hasMore true the count is 11, and the last slot is the footer.
        return hasMore ? count + 1 : count;
    }

    /**
     * An unknown type, or an order whose status is neither "IN" nor "OUT", yields an empty label;
     * a null type throws in the string switch.
     */
    private String getTypeLabel(String type, String status) {
        String label = "";
        switch (type) {
            // 返回tkuan表示退款
            case ("tkuan"):
                label = "退款";
                break;
            case ("order"):
                switch (status) {
                    case ("IN"):
                        label = "订单佣金";
                        break;
                    case ("OUT"):
                        label = "佣金支出";
                        break;
                }
                break;
            case ("tshop"):
                label = "推荐开店佣金";
                break;
            case ("cashd"):
                label = "提现";
                break;
        }
        return label;
    }

}
