package cn.welmetix.hdvg.adapter;

import android.support.v4.view.ck;
import android.support.v4.view.fn;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.widget.AnimateCheckBox;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

/**
 * Coupon row holder. The layout must define all eight ids looked up below.
 */
public class RedPackageViewHolder extends a {
    TextView titleView, priceView, limitView, nameView,statusView;
    AnimateCheckBox checkBox;
    ImageView imageView;
    CardView cardView;

    public RedPackageViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.red_package_title);
        priceView = (TextView) v.findViewById(R.id.red_package_price);
        limitView = (TextView) v.findViewById(R.id.red_package_limit);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        statusView = (TextView)v.findViewById(R.id.tv_status);
        checkBox = (AnimateCheckBox) v.findViewById(R.id.red_check);
        cardView = (CardView) v.findViewById(R.id.promotion_cardview);
        imageView = (ImageView)v.findViewById(R.id.image);
    }

    @Override
    public void a(fn listener) {
        // Offset is -0.3 × item height, e.g. -60 for a 200 px row, and 0 before layout.
        ck.s(itemView)
                .c(0 - itemView.getHeight() * 0.3f)
                .a(0.0f)
                .a(300)
                .e(0.1f)
                .a(listener)
                .c();
    }

    @Override
    public void a() {
        // Same values as a(fn): the -0.3 × height offset and 0.0f.
        ck.b(itemView, 0 - itemView.getHeight() * 0.3f);
        ck.c(itemView, 0.0f);
    }

    @Override
    public void b(fn listener) {
        // 0.0f and 1.0f here take the places of a(fn)'s offset and 0.0f.
        ck.s(itemView)
                .c(0.0f)
                .d(30f)
                .a(1.0f)
                .e(1f)
                .f(1f)
                .a(300)
                .a(listener)
                .c();

    }
}
