/*
 * Holds the views of one customer-order row for CustomerOrderAdapter and adds three animations on
 * itemView to the superclass a. Two of them run for 300 ms and report to the caller's listener.
 * The third sets a starting pose at once: moved up by 30% of the row height and fully transparent.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

class CustomerOrderViewHolder extends a {
    /**
     * The owning adapter, passed in at creation.
     */
    final CustomerOrderAdapter adapter;
    ImageView photo;
    TextView codeView;
    TextView nameView;
    private TextView paramsView;
    TextView amountView;
    TextView priceView;
    TextView dateView;
    TextView realPayView;

    public CustomerOrderViewHolder(CustomerOrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each lookup needs its id in item_shop_coustomer_order_layout. A missing id leaves the
        // field null, and the adapter's setText calls then fail when binding.
        photo = (ImageView) itemView.findViewById(R.id.shop_customer_order_photo_iv);
        codeView = (TextView) itemView.findViewById(R.id.shop_customer_order_code_tv);
        nameView = (TextView) itemView.findViewById(R.id.shop_customer_order_name_tv);
        paramsView = (TextView) itemView.findViewById(R.id.shop_customer_order_params_tv);
        amountView = (TextView) itemView.findViewById(R.id.shop_customer_amount_tv);
        priceView = (TextView) itemView.findViewById(R.id.shop_customer_order_price_tv);
        dateView = (TextView) itemView.findViewById(R.id.shop_customer_order_date_tv);
        realPayView = (TextView) itemView.findViewById(R.id.tv_real_pay);
    }

    @Override
    public void a(ViewPropertyAnimatorListener listener) {
        // Over 300 ms, moves the row up by 30% of its current height, fades it to transparent and
        // shrinks it horizontally to 10%. For example, a 200 px row ends 60 px higher. The
        // listener receives the animation's events.
        ViewCompat.animate(itemView)
                .translationY(-itemView.getHeight() * .3F)
                .alpha(0.0F)
                .setDuration(300L)
                .scaleX(0.1F)
                .setListener(listener)
                .start();
    }

    @Override
    public void a() {
        // Applies the same upward shift and zero alpha as the one-argument a, but at once and
        // without its horizontal scale.
        ViewCompat.setTranslationY(itemView, -itemView.getHeight() * .3F);
        ViewCompat.setAlpha(itemView, 0.0F);
    }

    @Override
    public void b(ViewPropertyAnimatorListener listener) {
        // Over 300 ms, returns the row to its resting place, full opacity and full scale. It also
        // raises translationZ to 30, which neither of the other two methods resets.
        ViewCompat.animate(itemView)
                .translationY(0.0F)
                .translationZ(30.0f)
                .alpha(1.0F)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(300L)
                .setListener(listener)
                .start();
    }
}
