package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.view.ck;
import android.support.v4.view.fn;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

/**
 * Row holder for a recommended customer; the three views are looked up once per holder.
 */
public class ShopCustomerRecommendViewHolder extends a {

    ImageView avatarView;
    TextView nameText;
    TextView timeText;

    public ShopCustomerRecommendViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.shop_customer_recommend_iv_head);
        nameText = (TextView) itemView.findViewById(R.id.shop_customer_recommend_name_tv);
        timeText = (TextView) itemView.findViewById(R.id.shop_customer_recommend_time);
    }

    @Override
    public void a(fn listener) {
        // The first value is scaled from the row height, e.g. a 200 px row gives -60. It runs for
        // 300 ms.
        ck
                .s(itemView)
                .c(-itemView.getHeight() * 0.3f)
                .a(0.0f)
                .a(300L)
                .e(0.1f)
                .a(listener)
                .c();
    }

    @Override
    public void a() {
        // Uses the same -0.3 x height value as a(fn), e.g. -60 for 200 px.
        ck.b(itemView, -itemView.getHeight() * 0.3f);
        ck.c(itemView, 0.0f);
    }

    @Override
    public void b(fn listener) {
        ck
                .s(itemView)
                .c(0.0f)
                .d(30.0f)
                .a(1.0f)
                .e(1.0f)
                .f(1.0f)
                .a(300L)
                .a(listener)
                .c();
    }
}
