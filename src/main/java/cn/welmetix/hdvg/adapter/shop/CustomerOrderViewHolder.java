package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.view.ck;
import android.support.v4.view.fn;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

/**
 * Row views for CustomerOrderAdapter. paramsView is looked up here but never set by the adapter.
 */
class CustomerOrderViewHolder extends a {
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
    public void a(fn listener) {
        ck.s(itemView)
                .c(-itemView.getHeight() * .3F)
                .a(0.0F)
                .a(300L)
                .e(0.1F)
                .a(listener)
                .c();
    }

    @Override
    public void a() {
        // Height is read at call time. Before the row is laid out it is 0, and so is the offset.
        ck.b(itemView, -itemView.getHeight() * .3F);
        ck.c(itemView, 0.0F);
    }

    @Override
    public void b(fn listener) {
        ck.s(itemView)
                .c(0.0F)
                .d(30.0F)
                .a(1.0F)
                .e(1.0F)
                .f(1.0F)
                .a(300L)
                .a(listener)
                .c();
    }
}
