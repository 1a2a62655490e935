/*
 * Holds the five views of one product row in the promotion list and runs the same three item-view
 * animations as ActivityCardHolder; ActivityListAdapter fills the views when it binds a row.
 */
package cn.welmetix.hdvg.adapter.promotion;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class ActivityItemHolder extends jp.wasabeef.recyclerview.animators.a.a {
    ImageView photoView;
    TextView nameView;
    TextView activityPriceView;
    TextView priceView;
    TextView saleCountView;

    /**
     * Each view is looked up once per holder; the row layout must contain all five ids, or
     * findViewById leaves that field null and binding fails.
     */
    public ActivityItemHolder(View view) {
        super(view);
        photoView = (ImageView) view.findViewById(R.id.left_product_photo_iv);
        nameView = (TextView) view.findViewById(R.id.tv_pro_name);
        activityPriceView = (TextView) view.findViewById(R.id.tv_price_activity);
        priceView = (TextView) view.findViewById(R.id.price_raw);
        saleCountView = (TextView) view.findViewById(R.id.tv_activity_sale_count);
    }

    /**
     * Moves the view up 30% of its height while fading it out and shrinking it horizontally to
     * 0.1, over 300 ms.
     */
    @Override
    public void a(ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(itemView)
                .translationY(-itemView.getHeight() * 0.3F).alpha(0.0F)
                .setDuration(300)
                .scaleX(0.1F)
                .setListener(listener)
                .start();
    }

    /**
     * Sets the raised, transparent start state immediately, without animation.
     */
    @Override
    public void a() {
        ViewCompat.setTranslationY(this.itemView, -this.itemView.getHeight() * 0.3F);
        ViewCompat.setAlpha(this.itemView, 0.0F);
    }

    /**
     * Restores translation, rotation, alpha and both scales to their resting values over 300 ms.
     */
    @Override
    public void b(ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(itemView)
                .translationY(0.0F)
                .rotation(0.0F)
                .alpha(1.0F)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(300L)
                .setListener(listener)
                .start();
    }
}
