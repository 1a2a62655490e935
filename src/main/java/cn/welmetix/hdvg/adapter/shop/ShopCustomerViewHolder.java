/*
 * Holds the avatar, name, total spend and order count views of one customer row and defines three
 * animations on the row view. The two methods that take a listener animate over 300 ms and report
 * to that listener. a() puts the row straight into the shifted, transparent state without
 * animating.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

public class ShopCustomerViewHolder extends a {
    ImageView avatarView;
    TextView nameView; //客户名字
    TextView totalCostView; //合计消费
    TextView orderNumView; //订单总数

    public ShopCustomerViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.shop_customer_iv_head);
        nameView = (TextView) itemView.findViewById(R.id.shop_customer_name_tv);
        totalCostView = (TextView) itemView.findViewById(R.id.shop_customer_total_cost);
        orderNumView = (TextView) itemView.findViewById(R.id.shop_customer_order_num);
    }

    @Override
    public void a(ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(itemView)
                .translationY(-itemView.getHeight() * .3f)
                .alpha(0.0f)
                .setDuration(300L)
                .scaleX(.1f)
                .setListener(listener)
                .start();
    }

    @Override
    public void a() {
        // Matches the end state of a(listener); b(listener) animates from any such state back to
        // rest.
        ViewCompat.setTranslationY(itemView, -itemView.getHeight() * .3f);
        ViewCompat.setAlpha(itemView, 0.0f);
    }

    @Override
    public void b(ViewPropertyAnimatorListener listener) {
        // Returns translation, alpha and both scales to their resting values and lifts the row to
        // a translationZ of 30.
        ViewCompat.animate(itemView)
                .translationY(0.0f)
                .translationZ(30.0f)
                .alpha(1.0f)
                .scaleX(1.0f).scaleY(1.0f)
                .setDuration(300L)
                .setListener(listener)
                .start();
    }
}
