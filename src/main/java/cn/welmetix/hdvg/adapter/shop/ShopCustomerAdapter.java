/*
 * Shows a shop's customers in a RecyclerView, each row with name, avatar, total spend and order
 * count. The constructor and setCustomers both swap a null list for an empty one, so getItemCount
 * and bindItem never see a null list. addCustomers appends a page of results and refreshes the
 * whole list. onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and
 * bindItem, which work on ShopCustomerViewHolder directly.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.publicshop.ShopCustomer;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

/**
 * 店铺客户适配器
 */
public class ShopCustomerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ShopCustomer> customers;

    public ShopCustomerAdapter(Context context, ArrayList<ShopCustomer> customers) {
        this.context = context;
        if (customers == null) {
            this.customers = new ArrayList<>();
        } else {
            this.customers = customers;
        }
    }

    /**
     * Replaces the list without any change notification, unlike addCustomers.
     */
    public void setCustomers(ArrayList<ShopCustomer> customers) {
        if (customers == null) {
            this.customers = new ArrayList<>();
        } else {
            this.customers = customers;
        }
    }

    public ArrayList<ShopCustomer> getCustomers() {
        return customers;
    }

    /**
     * Null or empty input is ignored, so no needless refresh is triggered.
     */
    public void addCustomers(ArrayList<ShopCustomer> list) {
        if (list != null && list.size() > 0) {
            this.customers.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public ShopCustomer getCustomer(int position) {
        // Positions past the end give null; a negative position reaches get and throws.
        return customers != null && customers.size() > position ? customers.get(position) : null;
    }

    public ShopCustomerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ShopCustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_coustomer_list, parent, false));
    }

    public void bindItem(ShopCustomerViewHolder holder, int position) {
        ShopCustomer customer = customers.get(position);
        holder.nameView.setText(customer.getCusName());
        // Makes the avatar a square one fifth of the screen width, e.g. 216 by 216 px on a 1080 px
        // wide screen. The new params are RelativeLayout params, so the avatar's parent needs to
        // be a RelativeLayout.
        holder.avatarView.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 5, APP.screenWidth / 5));
        ImageLoaderUtils.loadUserLogo(context, customer.getCusHead(), holder.avatarView);
        holder.totalCostView.setText(StringUtils.formatWithString(context, R.string.shop_cus_total_cost_model, customer.getCusTotal()));
        // The order count arrives as a string and is parsed here; a null or non-numeric value
        // throws NumberFormatException during binding.
        holder.orderNumView.setText(StringUtils.formatWithInt(context, R.string.shop_cus_total_order_num_model, Integer.parseInt(customer.getCusTotalOrder())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem((ShopCustomerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }
}
