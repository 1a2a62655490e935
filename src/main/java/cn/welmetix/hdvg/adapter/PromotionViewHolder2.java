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
 * Row holder for promotion cards. All eight view ids looked up below must exist in the inflated
 * layout.
 */
public class PromotionViewHolder2 extends a {
    TextView titleView, priceView, limitView, nameView, statusView;
    AnimateCheckBox checkBox;
    CardView cardView;
    ImageView imageView;

    public PromotionViewHolder2(final View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.red_package_title);
        priceView = (TextView) v.findViewById(R.id.red_package_price);
        limitView = (TextView) v.findViewById(R.id.red_package_limit);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        statusView = (TextView) v.findViewById(R.id.tv_status);
        checkBox = (AnimateCheckBox) v.findViewById(R.id.red_check);
        cardView = (CardView) v.findViewById(R.id.promotion_cardview);
        imageView = (ImageView) v.findViewById(R.id.image);
    }

    @Override
    public void a(fn listener) {
        // The offset is -0.3 × item height, e.g. -60 for a 200 px row. Before layout getHeight()
        // is 0, so the offset is 0.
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
        // Uses the same -0.3 × height value and 0.0f as a(fn), so both set the same values.
        ck.b(itemView, 0 - itemView.getHeight() * 0.3f);
        ck.c(itemView, 0.0f);
    }

    @Override
    public void b(fn listener) {
        // Passes 0.0f where a(fn) passed the height offset, and 1.0f where it passed 0.0f.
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
