/*
 * Shows shop orders as rows with image, title, order number, quantity, price, payment time and
 * status label. Binding reads the list given at construction. getOrderStatus turns a status code
 * into a label in two steps, first into a numeric state and then into text, and a refund code can
 * override both steps.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.SDOrderEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class OrderAdapter extends RecyclerView.Adapter {
    private List<SDOrderEntityWrapper.Order> orders;
    private Context context;

    /**
     * The list is kept by reference, and a null list gives zero rows.
     */
    public OrderAdapter(Context context, List<SDOrderEntityWrapper.Order> orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_data_order_view, parent, false);
        return new OrderItemViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderItemViewHolder holder = (OrderItemViewHolder) viewHolder;
        SDOrderEntityWrapper.Order order = orders.get(position);
        ImageLoaderUtils.loadSquareImage(context, order.getImgUrl(), holder.productImage);

        holder.titleView.setText(order.getTitle());
        // Labels are joined straight onto the values, so order id 123 shows as "订单号123".
        holder.orderNumView.setText("订单号" + order.getOid());
        holder.orderCountView.setText("数量" + order.getNum());
        holder.priceView.setText(StringUtils.formatCash(context, order.getPrice()));
        // The cast to long comes before the multiply, so the millisecond value is computed in long
        // arithmetic. For example, 1,600,000,000 seconds becomes 1,600,000,000,000, which does not
        // fit in an int.
        holder.timeView.setText(DateUtils.formatDateTime((long) order.getPayTime() * 1000));
        // An empty refund status is passed here, so this label comes only from the order status.
        holder.statusView.setText(getOrderStatus(order.getStatus(), ""));
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /** 根据状态获取状态文本 */
    private String getOrderStatus(String status, String statusRefund) {
        // -1 marks an unknown status. It matches no case below and produces an empty label.
        int state = -1;
        // A non-empty refund code from the list below returns its label at once. A refund code not
        // in that list falls through to the order status.
        if (!statusRefund.isEmpty()) {
            switch (statusRefund) {
                case "SUCCESS":
                    return "取消成功";
                case "REFUND_PROCESS": //退款中
                    return "退款处理中";
                case "WAIT_PROCESS": //退款审核中
                    return "正在审核";
            }
        }

        // For example, "WAIT_BUYER_CONFIRM_GOODS" becomes state 3, which the next switch turns
        // into "待收货". Both closed codes, states 4 and 5, share one label.
        switch (status) {
            case "WAIT_BUYER_PAY":
                state = 0;
                break;
            case "WAIT_SELLER_SEND_GOODS":
                state = 1;
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                state = 3;
                break;
            case "TRADE_FINISHED":
                state = 2;
                break;
            case "TRADE_CLOSED_BY_SYSTEM":
                state = 5;
                break;
            case "TRADE_CLOSED":
                state = 4;
                break;
        }
        String strStatus = "";
      switch (state) {
            case 0:
                strStatus = "待付款";
                break;
            case 1:
                strStatus = "待发货";
                break;
            case 4:
            case 5:
                strStatus = "已关闭";
                break;
            case 3:
                strStatus = "待收货";
                break;
            case 2:
                strStatus = "已完成";
                break;
        }
        return strStatus;
    }

}
