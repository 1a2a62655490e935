/*
 * Holds the views of one red package card, looked up once by id, including the status label and
 * image that display-only mode switches. It also defines three item-view animations: one lifts the
 * view while fading and narrowing it, one puts it at once in the lifted, transparent state, and
 * one brings it back to rest.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.widget.AnimateCheckBox;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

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
    public void a(ViewPropertyAnimatorListener listener) {
        // Example: for a 150 px tall card the view rises 45 px, fades to transparent and shrinks
        // horizontally to 0.1 of its width over 300 ms, passing the animation callbacks to the
        // listener.
        ViewCompat.animate(itemView)
                .translationY(0 - itemView.getHeight() * 0.3f)
                .alpha(0.0f)
                .setDuration(300)
                .scaleX(0.1f)
                .setListener(listener)
                .start();
    }

    @Override
    public void a() {
        // Sets the same upward offset and zero alpha as above without animating, and leaves the
        // scale unchanged.
        ViewCompat.setTranslationY(itemView, 0 - itemView.getHeight() * 0.3f);
        ViewCompat.setAlpha(itemView, 0.0f);
    }

    @Override
    public void b(ViewPropertyAnimatorListener listener) {
        // Animates back to zero offset, full opacity and scale 1 on both axes over 300 ms, and
        // adds a 30 px Z translation.
        ViewCompat.animate(itemView)
                .translationY(0.0f)
                .translationZ(30f)
                .alpha(1.0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setListener(listener)
                .start();

    }
}
