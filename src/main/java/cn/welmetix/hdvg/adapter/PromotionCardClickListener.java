/*
 * Click listener on a promotion card that passes the holder's adapter position, read at click
 * time, to BenefitAdapter.selectBenefit.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

class PromotionCardClickListener implements View.OnClickListener {
    final PromotionViewHolder2 holder;
    final BenefitAdapter adapter;

    PromotionCardClickListener(BenefitAdapter adapter,PromotionViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectBenefit(holder.getAdapterPosition());
    }
}
