/*
 * Shows recommended shop customers in a RecyclerView, with an avatar, a name and a recommendation
 * time on each row. The customer list is never null, because null input becomes an empty list, so
 * the row count and appends need no null checks. Holder creation and binding live in the public
 * createHolder and bindCustomer, and the RecyclerView callbacks just forward to them.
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

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class ShopCustomerRecommendAdapter extends RecyclerView.Adapter {
    private ArrayList<ShopCustomer> customers;
    private Context context;

    public ShopCustomerRecommendAdapter(Context ctx, ArrayList<ShopCustomer> array) {
        context = ctx;
        if (array == null) {
            customers = new ArrayList<>();
        } else {
            customers = array;
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so getCustomers returns that same list
     * and outside changes show up on the next redraw.
     */
    public void setCustomers(ArrayList<ShopCustomer> array) {
        if (array == null) {
            customers = new ArrayList<>();
        } else {
            customers = array;
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored, and no redraw is requested.
     */
    public void addCustomers(ArrayList<ShopCustomer> array) {
        if (array != null && array.size() > 0) {
            customers.addAll(array);
            notifyDataSetChanged();
        }
    }

    public ArrayList<ShopCustomer> getCustomers() {
        return customers;
    }

    @Override
    public ShopCustomerRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShopCustomerRecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ShopCustomerRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_coustomer_recommend_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCustomer((ShopCustomerRecommendViewHolder) holder, position);
    }

    public void bindCustomer(ShopCustomerRecommendViewHolder holder, int position) {
        ShopCustomer shopCustomer = customers.get(position);
        holder.nameText.setText(shopCustomer.getCusName());
        // New layout params make the avatar a square a fifth of the screen wide, 216 px on a 1080
        // px screen, replacing any params set in the layout file.
        holder.avatarView.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 5, APP.screenWidth / 5));
        ImageLoaderUtils.loadUserLogo(context, shopCustomer.getCusHead(), holder.avatarView);
        holder.timeText.setText(shopCustomer.getRecommendTime());
    }


    @Override
    public int getItemCount() {
        return customers.size();
    }

}
