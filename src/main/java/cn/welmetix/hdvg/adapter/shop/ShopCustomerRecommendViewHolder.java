/*
 * Holds the avatar, name and time views of a recommended-customer row, and overrides three
 * animation methods of its base class, each acting on the whole item view.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.recyclerview.animators.a.a;

import tv.gallatia.hdvg.R;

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

    /**
     * Over 300 ms, moves the view up by 30% of its height (60 px for a 200 px row), fades it out
     * and shrinks its width to a tenth, reporting to the given listener.
     */
    @Override
    public void a(ViewPropertyAnimatorListener listener) {
        ViewCompat
                .animate(itemView)
                .translationY(-itemView.getHeight() * 0.3f)
                .alpha(0.0f)
                .setDuration(300L)
                .scaleX(0.1f)
                .setListener(listener)
                .start();
    }

    /**
     * Applies the same upward shift and full transparency at once, with no animation.
     */
    @Override
    public void a() {
        ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
        ViewCompat.setAlpha(itemView, 0.0f);
    }

    /**
     * Over 300 ms, returns position, opacity and scale to normal while raising translationZ to 30.
     */
    @Override
    public void b(ViewPropertyAnimatorListener listener) {
        ViewCompat
                .animate(itemView)
                .translationY(0.0f)
                .translationZ(30.0f)
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300L)
                .setListener(listener)
                .start();
    }
}
