/*
 * Click listener on a promotion row's check box; like the card listener, it selects the benefit at
 * the holder's adapter position read at click time.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

class PromotionCheckClickListener implements View.OnClickListener {

    final PromotionViewHolder2 holder;
    final BenefitAdapter adapter;

    PromotionCheckClickListener(BenefitAdapter adapter, PromotionViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectBenefit(holder.getAdapterPosition());
    }
}
