/*
 * Lists red packages in one of two modes chosen at construction. In display-only mode the check
 * box is hidden, a tap opens the limited-buy screen, and a spent package gets a greyed card marked
 * "已失效". Otherwise cards form a single-choice list: the card and its check box both call
 * toggleCheck. A card whose id equals selectedCardId starts checked, and the choice lives in each
 * RedPackageBean, which the owner can read through getItems.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.order.RedPackageBean;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class RedPackageAdapter extends RecyclerView.Adapter{
    Context context;
    private ArrayList<RedPackageBean> items;
    private boolean  displayOnly;
    /**
     * Preselects a card in selection mode; toggleCheck clears it on the first tap, so later binds
     * follow the beans' own check flags.
     */
    private String selectedCardId;


    public RedPackageAdapter(ArrayList<RedPackageBean> items, Context context,String selectedCardId,boolean displayOnly) {
        this.items = items;
        this.context = context;
        this.selectedCardId = selectedCardId;
        this.displayOnly = displayOnly;
    }

    public RedPackageAdapter(Context context,String selectedCardId,boolean displayOnly) {
        this.context = context;
        this.items = new ArrayList<>();
        this.selectedCardId = selectedCardId;
        this.displayOnly = displayOnly;
    }

    public ArrayList<RedPackageBean> getItems() {
        return items;
    }

    public void addItems(ArrayList<RedPackageBean> items){
        if(items!=null) {
            // Appends to the current list and rebinds every row; a null argument is ignored.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    // 单选：再次点击已选中的项则取消选中
    void toggleCheck(int position){
        // A tap on a row that has no adapter position (between a change and the next layout) is
        // ignored.
        if (position < 0) {
            return;
        }
        // Cleared first, because otherwise the next bind would force the preselected card back to
        // checked and unchecking it would not stick.
        selectedCardId = "";
        // Example with cards A, B and C, B checked: tapping B leaves none checked; tapping C
        // unchecks all and then checks C, so at most one card stays checked.
        if(items.get(position).isCheck()){
            items.get(position).setCheck(false);
        }else {
            for (int i = 0; i <items.size() ; i++) {
                items.get(i).setCheck(false);
            }
            items.get(position).setCheck(true);
        }
        notifyDataSetChanged();
    }

    public RedPackageViewHolder createRedPackageHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_red_package, parent, false);
                return new RedPackageViewHolder(v);
    }

    public void bindRedPackage(RedPackageViewHolder holder, int position) {
        RedPackageBean packageBean = items.get(position);
        holder.titleView.setText(packageBean.getCoupon_name());
        holder.priceView.setText(String.format(context.getString(R.string.red_package),
                DecimalFormatUtils.formatDecimalMin2Max3(packageBean.getNext_money())));
        holder.limitView.setText(packageBean.getCoupon_desc());
        holder.nameView.setText(String.format(context.getString(R.string.promotion_start_end_time),
                packageBean.getCanuse_start_time(),packageBean.getCanuse_end_time()));
        if(displayOnly) {
            holder.checkBox.setVisibility(View.GONE);
            holder.cardView.setOnClickListener(new RedPackageLimitedBuyClickListener(this));
            // A package is spent when is_valid is 0, when now is past its end time (multiplied by
            // 1000 to compare with currentMillis), or when next_money is 0 or less; a spent card
            // shows money instead of next_money.
            if (packageBean.getIs_valid() == 0 || DateUtils.currentMillis() > packageBean.getLongEndTime() * 1000L
                    || packageBean.getNext_money() <= 0) {
                holder.priceView.setText(String.format(context.getString(R.string.red_package),
                            DecimalFormatUtils.formatDecimalMin2Max3(packageBean.getMoney())));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已失效");
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.cardview_shadow_start_color));
                holder.imageView.setImageResource(R.drawable.red_package_disable);
            }else{
                // Both branches set status, background and image, because a recycled holder may
                // still show a spent card's state.
                holder.statusView.setVisibility(View.GONE);
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.red_package_bg));
                holder.imageView.setImageResource(R.drawable.red_package);
            }
        }else {
            // This only sets the check, never clears it, so toggleCheck relies on selectedCardId
            // being emptied.
            if(packageBean.getCard_id().equals(selectedCardId)) {
                items.get(position).setCheck(true);
                packageBean.setCheck(true);
            }
            holder.checkBox.reset();
            holder.checkBox.setChecked(packageBean.isCheck());
            // The card and its check box both toggle the selection, reading the holder's position
            // at click time.
            holder.cardView.setOnClickListener(new RedPackageItemClickListener(this, holder));
            holder.checkBox.setOnClickListener(new RedPackageCheckClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRedPackageHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRedPackage((RedPackageViewHolder)holder,position);
    }

}
