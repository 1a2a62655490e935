/*
 * Shows a list of Benefit coupons as cards. The list passed to the constructor is used directly,
 * so selectBenefit changes the caller's Benefit objects, and getBenefits hands that same list
 * back. bindBenefit fills each card. In readOnly mode the checkbox is hidden and the card is
 * greyed when the benefit is invalid or past its end time; otherwise the checkbox mirrors
 * isCheck(). Every change goes through notifyDataSetChanged, which rebinds all visible cards.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.order.Benefit;
import cn.welmetix.hdvg.utils.DateUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

/**
 * 活动列表 Adapter
 */
public class BenefitAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<Benefit> benefits;
    private PromotionAdapterListener listener;
    private boolean readOnly = false;

    public BenefitAdapter(ArrayList<Benefit> benefits, Context c, PromotionAdapterListener listener, boolean readOnly) {
        this.benefits = benefits;
        this.context = c;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    public ArrayList<Benefit> getBenefits() {
        return benefits;
    }

    /**
     * Toggles selection on one row. Tapping an unchecked row clears every row and then checks that
     * one. Tapping a checked row only unchecks it, which leaves no row checked. Example with rows
     * 0–2 and row 1 checked: tapping row 2 leaves only row 2 checked, while tapping row 1 leaves
     * none checked.
     */
    void selectBenefit(int position) {
        // A tap on a row that has no adapter position (between a change and the next layout) is
        // ignored.
        if (position < 0) {
            return;
        }
        if (benefits.get(position).isCheck()) {
            benefits.get(position).setCheck(false);
        } else {
            for (int j = 0; j < benefits.size(); j++) {
                benefits.get(j).setCheck(false);
            }

            benefits.get(position).setCheck(true);
        }
        notifyDataSetChanged();
    }


    /**
     * Appends to the current list and redraws all rows. If the adapter was built with a null list,
     * a new one is created first.
     */
    public void addBenefits(ArrayList<Benefit> list) {
        if (benefits == null) {
            benefits = new ArrayList<>();
        }
        benefits.addAll(list);
        notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBenefit((PromotionViewHolder2) holder, position);
    }

    public PromotionViewHolder2 createHolder(ViewGroup viewGroup, int i) {
        // The card is inflated with attachToRoot false, so the RecyclerView itself adds it to the
        // parent.
        PromotionViewHolder2 viewHolder = new PromotionViewHolder2(
                LayoutInflater.from(context).inflate(R.layout.item_red_package, viewGroup, false));

        return viewHolder;
    }

    /**
     * Fills the card with the coupon code, name and description, and puts the start and end times
     * into the promotion_start_end_time format. A view keeps only one click listener, so the
     * listeners set in the readOnly and editable branches below take the place of the two set
     * first.
     */
    public void bindBenefit(PromotionViewHolder2 holder, int position) {
        final Benefit b = benefits.get(position);
        holder.titleView.setText(b.getCoupon_code());
        holder.priceView.setText(b.getCoupon_name());
        holder.limitView.setText(b.getCoupon_desc());
        holder.nameView.setText(String.format(context.getString(R.string.promotion_start_end_time),
                b.getCanuse_start_time(), b.getCanuse_end_time()));

        holder.cardView.setOnClickListener(new BenefitItemClickListener(holder));
        holder.checkBox.setOnClickListener(new BenefitCheckClickListener(holder));

        //如果是查看状态
        if (readOnly) {
            holder.checkBox.setVisibility(View.GONE);
            holder.cardView.setOnClickListener(new LimitedBuyClickListener(this));
            //如果已经过期
            if (b.getIs_valid() == 0 || DateUtils.currentMillis() > b.getLongEndTime() * 1000L) {
                // A benefit counts as expired when getIs_valid() is 0 or the current time is past
                // getLongEndTime() multiplied by 1000; an end value of 100 gives a cut-off of
                // 100000. Both branches set the status, background and image, so a recycled card
                // never keeps the other state.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已失效");
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.cardview_shadow_start_color));
                holder.imageView.setImageResource(R.drawable.red_package_disable);
            }
            else {
                holder.statusView.setVisibility(View.GONE);
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.red_package_bg));
                holder.imageView.setImageResource(R.drawable.red_package);
            }

        }
        else {
            holder.checkBox.reset();
            // The checkbox takes its state from the model on every bind, so a recycled holder
            // shows its new row's selection.
            holder.checkBox.setChecked(b.isCheck());

            holder.cardView.setOnClickListener(new PromotionCardClickListener(this, holder));
            holder.checkBox.setOnClickListener(new PromotionCheckClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    /**
     * Both listeners read getAdapterPosition when the click happens, not a position captured at
     * bind time, so they act on the row the holder shows now.
     */
    private class BenefitItemClickListener implements View.OnClickListener {
        final PromotionViewHolder2 holder;

        private BenefitItemClickListener(PromotionViewHolder2 holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            selectBenefit(holder.getAdapterPosition());
        }
    }

    private class BenefitCheckClickListener implements View.OnClickListener {

        final PromotionViewHolder2 holder;

        private BenefitCheckClickListener(PromotionViewHolder2 holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            selectBenefit(holder.getAdapterPosition());
        }
    }
}
