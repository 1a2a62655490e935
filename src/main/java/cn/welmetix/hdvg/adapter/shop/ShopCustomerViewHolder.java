package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.view.ck;
import android.support.v4.view.fn;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

/**
 * Only the numbers below can be read from this code. Its base class and helpers are used as they
 * stand.
 */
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

    /**
     * The start offset is minus 30% of the item height, for example -60 for a 200 px row.
     */
    @Override
    public void a(fn listener) {
        ck.s(itemView)
                .c(-itemView.getHeight() * .3f)
                .a(0.0f)
                .a(300L)
                .e(.1f)
                .a(listener)
                .c();
    }

    /**
     * This applies the same -30% height offset and the 0 value directly, with no timing.
     */
    @Override
    public void a() {
        ck.b(itemView, -itemView.getHeight() * .3f);
        ck.c(itemView, 0.0f);
    }

    /**
     * This sets the offset back to 0 and the values to 1.0, with 300L passed as in the first
     * method.
     */
    @Override
    public void b(fn listener) {
        ck.s(itemView)
                .c(0.0f)
                .d(30.0f)
                .a(1.0f)
                .e(1.0f).f(1.0f)
                .a(300L)
                .a(listener)
                .c();
    }
}
