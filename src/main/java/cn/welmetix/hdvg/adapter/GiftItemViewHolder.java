package cn.welmetix.hdvg.adapter;

import android.support.v4.view.ck;
import android.support.v4.view.fn;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

/**
 * Holds one gift row's views, looked up by id in the gitft_item layout.
 */
public class GiftItemViewHolder extends a {
    FrameLayout container;
    ImageView logoView;
    TextView titleView;
    TextView priceView;
    AppCompatCheckBox checkBox;

    /**
     * Each id must exist in the inflated layout with the cast type, otherwise the cast or later
     * use fails.
     */
    public GiftItemViewHolder(View view) {
        super(view);
        container = (FrameLayout) view.findViewById(R.id.fm_item);
        logoView = (ImageView) view.findViewById(R.id.left_product_photo_iv);
        titleView = (TextView) view.findViewById(R.id.tv_pro_name);
        priceView = (TextView) view.findViewById(R.id.tv_price_activity);
        checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_git);
    }

    /**
     * Offset is -0.3 times the item height, e.g. a 200 px item gives -60.
     */
    @Override public void a(fn viewPropertyAnimatorListener) {
        ck.s(itemView)
                .c(-itemView.getHeight() * 0.3f)
                .a(0f)
                .a(300)
                .e(0.1f)
                .a(viewPropertyAnimatorListener)
                .c();
    }

    /**
     * Uses the same -0.3 × height offset, e.g. -60 for a 200 px item.
     */
    @Override public void a() {
        ck.b(itemView, -itemView.getHeight() * 0.3f);
        ck.c(itemView, 0f);
    }

    @Override public void b(fn viewPropertyAnimatorListener) {
        ck.s(itemView)
                .c(0f)
                .d(30f)
                .a(1.0f)
                .e(1.0f)
                .f(1.0f)
                .a(300)
                .a(viewPropertyAnimatorListener)
                .c();
    }
}
