/*
 * Shows promotions in a ListView, one row per Promotion with its tag and name. getView reuses each
 * row's PromotionViewHolder through the view tag. bindPromotion writes the two texts and sets a
 * click listener on the guide view. getCount gives zero when the list is null.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.model.product.Promotion;

import java.util.List;

import tv.gallatia.hdvg.R;

public class PromotionAdapter extends BaseAdapter {

    private Context context;
    private List<Promotion> promotions;

    public PromotionAdapter(Context context, List<Promotion> promotions) {
        this.context = context;
        this.promotions = promotions;
    }


    @Override public int getCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override public Object getItem(int position) {
        return promotions.get(position);
    }

    /**
     * Item ids are simply the row positions.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        PromotionViewHolder viewHolder;
        // A new row is inflated without a parent and tagged with a holder. Recycled rows take the
        // holder back from the tag, so view lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_promote_view, null);
            viewHolder = new PromotionViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (PromotionViewHolder) convertView.getTag();
        }

        bindPromotion(viewHolder, promotions.get(position));

        return convertView;
    }

    private void bindPromotion(PromotionViewHolder viewHolder, Promotion promotion) {
        viewHolder.tagView.setText(promotion.getPromotion_tag());
        viewHolder.noteView.setText(promotion.getPromotion_name());
        viewHolder.guideView.setOnClickListener(new PromotionClickListener());
    }

    private class PromotionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }
}
