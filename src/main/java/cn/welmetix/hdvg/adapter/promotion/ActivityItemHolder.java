package cn.welmetix.hdvg.adapter.promotion;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.fn;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

/**
 * Holds the views of one activity list row.
 */
public class ActivityItemHolder extends jp.wasabeef.recyclerview.animators.a.a {
    ImageView photoView;
    TextView nameView;
    TextView activityPriceView;
    TextView priceView;
    TextView saleCountView;

    public ActivityItemHolder(View view) {
        super(view);
        photoView = (ImageView) view.findViewById(R.id.left_product_photo_iv);
        nameView = (TextView) view.findViewById(R.id.tv_pro_name);
        activityPriceView = (TextView) view.findViewById(R.id.tv_price_activity);
        priceView = (TextView) view.findViewById(R.id.price_raw);
        saleCountView = (TextView) view.findViewById(R.id.tv_activity_sale_count);
    }

    /**
     * The offset passed is minus 30% of the row height. For example, a 200 px row gives -60.
     */
    @Override
    public void a(fn listener) {
        ViewCompat.animate(itemView)
                .c(-itemView.getHeight() * 0.3F).a(0.0F)
                .a(300)
                .e(0.1F)
                .a(listener)
                .c();
    }

    @Override
    public void a() {
        // Uses the same minus 30% height offset as the method above.
        ViewCompat.b(this.itemView, -this.itemView.getHeight() * 0.3F);
        ViewCompat.c(this.itemView, 0.0F);
    }

    @Override
    public void b(fn listener) {
        ViewCompat.animate(itemView)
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
