/*
 * Holds the views of one gift row, found by id once when the holder is built. It overrides three
 * animation hooks of its superclass, each of which moves or resets the row's itemView.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

public class GiftItemViewHolder extends a {
    FrameLayout container;
    ImageView logoView;
    TextView titleView;
    TextView priceView;
    AppCompatCheckBox checkBox;

    public GiftItemViewHolder(View view) {
        super(view);
        container = (FrameLayout) view.findViewById(R.id.fm_item);
        logoView = (ImageView) view.findViewById(R.id.left_product_photo_iv);
        titleView = (TextView) view.findViewById(R.id.tv_pro_name);
        priceView = (TextView) view.findViewById(R.id.tv_price_activity);
        checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_git);
    }

    /**
     * Animates the row over 300 ms to 30% of its height above its place, fully transparent and
     * squeezed to a tenth of its width, then reports to the given listener. For example, a 200 px
     * row ends 60 px higher.
     */
    @Override public void a(ViewPropertyAnimatorListener viewPropertyAnimatorListener) {
        ViewCompat.animate(itemView)
                .translationY(-itemView.getHeight() * 0.3f)
                .alpha(0f)
                .setDuration(300)
                .scaleX(0.1f)
                .setListener(viewPropertyAnimatorListener)
                .start();
    }

    /**
     * Puts the row at once 30% of its height above its place and fully transparent, without
     * animating.
     */
    @Override public void a() {
        ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
        ViewCompat.setAlpha(itemView, 0f);
    }

    /**
     * Animates the row back to rest over 300 ms: no offset or rotation, full opacity and unit
     * scale on both axes. This undoes both the first hook's end state and the second hook's start
     * state.
     */
    @Override public void b(ViewPropertyAnimatorListener viewPropertyAnimatorListener) {
        ViewCompat.animate(itemView)
                .translationY(0f)
                .rotation(0f)
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300)
                .setListener(viewPropertyAnimatorListener)
                .start();
    }
}
