/*
 * Lists frozen-income orders in a RecyclerView, one FreezeOrderHolder per row. Each bind fills the
 * image, title, status label, real payment, price and payment time from the order at that
 * position. The status text comes from getStatusLabel, which maps order state codes to Chinese
 * labels.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.FreezeOrderEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class FreezeOrderAdapter extends RecyclerView.Adapter {

    private List<FreezeOrderEntityWrapper.Order> orders;
    private Context context;

    public FreezeOrderAdapter(Context ctx, List<FreezeOrderEntityWrapper.Order> orders) {
        this.orders = orders;
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_income_freeze, parent, false);
        return new FreezeOrderHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreezeOrderHolder h = (FreezeOrderHolder) holder;
        FreezeOrderEntityWrapper.Order order = orders.get(position);

        ImageLoaderUtils.loadSquareImage(context, order.getImgUrl(), h.imageView);
        h.titleView.setText(order.getTitle());
        // The refund status passed is empty, so getStatusLabel skips its refund branch and the
        // label depends only on the order status.
        h.statusView.setText(getStatusLabel(order.getStatus(), ""));
        h.realPayView.setText("实际付款:" + StringUtils.formatCash(context, order.getRealPay()));
        h.priceView.setText(StringUtils.formatCash(context, order.getPrice()));
        h.timeView.setText(DateUtils.formatDateTime(order.getPayTime() * 1000L));
    }

    /**
     * Refund codes take precedence when refundStatus is non-empty, and an unknown refund code
     * falls through to the order switch. An unknown order code, for example "UNKNOWN", leaves the
     * label empty. Neither argument may be null, because isEmpty and a switch on a String both
     * dereference it.
     */
    private String getStatusLabel(String orderStatus, String refundStatus) {
        String label = "";
        // 退款状态优先于订单状态
        if (!refundStatus.isEmpty())
            switch (refundStatus) {
                case "REFUND_PROCESS":
                    return "退款处理中";
                case "WAIT_PROCESS":
                    return "正在审核";
                case "SUCCESS":
                    return "取消成功";
            }
        switch (orderStatus) {
            case "TRADE_FINISHED":
                label = "已完成";
                break;
            case "WAIT_BUYER_PAY":
                label = "待付款";
                break;
            case "WAIT_SELLER_SEND_GOODS":
                label = "待发货";
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                label = "待收货";
                break;
            // Both closed codes share one label by falling through to the same case body.
            case "TRADE_CLOSED":
            case "TRADE_CLOSED_BY_SYSTEM":
                label = "已关闭";
                break;
        }
        return label;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }
}
