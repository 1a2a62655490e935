/*
 * Shows a growing list of customer orders in a RecyclerView, one row per ShopCustomerOrderBean.
 * The adapter holds the list it was given and appends later pages through addItems. Each bind
 * fills a CustomerOrderViewHolder with the image, order id, title, quantity, price and payment,
 * plus a Chinese status label that getStatusText builds from the order's status code.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.ShopCustomerOrderBean;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class CustomerOrderAdapter extends RecyclerView.Adapter {
    private ArrayList<ShopCustomerOrderBean> orders;
    private Context context;

    /**
     * A null list becomes an empty one, so addItems and getItemCount never meet null. A non-null
     * list is kept by reference, so the caller and the adapter share the same list.
     */
    public CustomerOrderAdapter(Context context, ArrayList<ShopCustomerOrderBean> items) {
        this.context = context;
        if (items == null) {
            orders = new ArrayList<>();
        } else {
            orders = items;
        }
    }

    /**
     * Null or empty input is ignored and causes no refresh. Otherwise the items are appended and
     * the whole list is redrawn.
     */
    public void addItems(ArrayList<ShopCustomerOrderBean> items) {
        if (items != null && items.size() > 0) {
            orders.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list rather than a copy, so any change made through it only shows on screen
     * after a notify call.
     */
    public ArrayList<ShopCustomerOrderBean> getItems() {
        return orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    /**
     * Inflates with the constructor's context instead of the parent's, and hands the adapter to
     * the holder.
     */
    public CustomerOrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shop_coustomer_order_layout, parent, false);
        CustomerOrderViewHolder customerOrderViewHolder = new CustomerOrderViewHolder(this, v);
        return customerOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CustomerOrderViewHolder) holder, position);
    }

    /**
     * A null entry is skipped, so that row keeps whatever its views last showed. Note that the
     * status label is written into dateView.
     */
    public void bindViewHolder(CustomerOrderViewHolder holder, int position) {
        ShopCustomerOrderBean item = orders.get(position);
        if (item != null) {
            ImageLoaderUtils.loadSquareImage(context, item.getPic_path(), holder.photo);
            holder.codeView.setText(item.getOid());
            holder.nameView.setText(item.getTitle());
            holder.amountView.setText(item.getStringNum());
            holder.priceView.setText(item.getPrice());
            holder.realPayView.setText(item.getPayment());
            holder.dateView.setText(getStatusText(item.getStatus()));
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** 根据状态获取状态文本 */
    private String getStatusText(String status) {
        // Maps an order status code to its label, and both closed codes share one label. For
        // example, "TRADE_CLOSED_BY_SYSTEM" gives "已关闭", while any code not listed leaves the
        // empty string.
        String strStatus = "";
        switch (status) {
            case "WAIT_BUYER_PAY":
                strStatus = "待付款";
                break;
            case "WAIT_SELLER_SEND_GOODS":
                strStatus = "待发货";
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                strStatus = "待收货";
                break;
            case "TRADE_FINISHED":
                strStatus = "已完成";
                break;
            case "TRADE_CLOSED":
            case "TRADE_CLOSED_BY_SYSTEM":
                strStatus = "已关闭";
                break;
            case "AFTER_SALES":
                strStatus = "售后订单";
                break;
        }
        return strStatus;
    }
}
