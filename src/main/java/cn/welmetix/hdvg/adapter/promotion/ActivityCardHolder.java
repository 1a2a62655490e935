/*
 * Holds the views of one promotion card, finding them by a card type of 0, 1 or 2, and sizes the
 * card to a fixed fraction of the screen width. Which fields are set depends on the type, so
 * ActivityTodayAdapter binds each holder only with the method that matches the type it was created
 * with. Three overridden methods drive the item view's translation, alpha and scale through
 * ViewCompat: one animates it up and out, one sets that raised, transparent state at once, and one
 * animates it back to rest.
 */
package cn.welmetix.hdvg.adapter.promotion;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.widget.countdownview.CountdownView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import tv.gallatia.hdvg.R;

public class ActivityCardHolder extends jp.wasabeef.recyclerview.animators.a.a {

    final ActivityTodayAdapter adapter;
    //图片
    ImageView photoView;
    //标题
    TextView titleView;
    //描述
    TextView descView;
    //卡片
    CardView cardView;
    //活动时间
    TextView timeView;
    //倒计时
    CountdownView countdownView;


    /**
     * Type 0 finds photo, title, description and card, type 1 adds the time view, and type 2 finds
     * only card, countdown and photo, leaving title, description and time null. Every type's
     * layout must contain activity_item_card, since setCardHeight uses it in all cases.
     */
    public ActivityCardHolder(ActivityTodayAdapter adapter, View view, int type) {
        super(view);
        this.adapter = adapter;
        switch (type) {
            case 0://今日上新
                photoView = (ImageView) view.findViewById(R.id.iv_item);
                titleView = (TextView) view.findViewById(R.id.tv_act_title);
                descView = (TextView) view.findViewById(R.id.tv_act_des);
                cardView = (CardView) view.findViewById(R.id.activity_item_card);
                break;
            case 1://明日预告
                photoView = (ImageView) view.findViewById(R.id.iv_item);
                titleView = (TextView) view.findViewById(R.id.tv_act_title);
                descView = (TextView) view.findViewById(R.id.tv_act_des);
                timeView = (TextView) view.findViewById(R.id.tv_act_time);
                cardView = (CardView) view.findViewById(R.id.activity_item_card);
                break;
            case 2://最后疯抢
                cardView = (CardView) view.findViewById(R.id.activity_item_card);
                countdownView = (CountdownView) view.findViewById(R.id.countdown_view);
                photoView = (ImageView) view.findViewById(R.id.iv_item);
                break;
        }
        setCardHeight(cardView);
    }

    private void setCardHeight(CardView view) {
        // Locale.US fixes '.' as the decimal separator so Double.valueOf can parse the text; a
        // locale that writes "0,40" would make the parse throw NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The ratio is rounded to two decimals: 0.40336... formats as "0.40" and parses back to
        // 0.4.
        double ratio = Double.valueOf(decimalFormat.format(0.40336134453781514));
        // Example: a screenWidth of 1080 gives (int)(1080 * 0.4) = 432 pixels of card height.
        int mCardHeight = (int) (APP.screenWidth * ratio);
        // Fresh LayoutParams replace whatever the inflated layout set, so the card fills the
        // parent's width at the computed height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mCardHeight));
    }

    /**
     * Animates the item view up by 30% of its current height, to zero alpha and to a tenth of its
     * width over 300 ms, reporting progress to listener.
     */
    @Override
    public void a(ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(itemView)
                .translationY(-itemView.getHeight() * 0.3F).alpha(0.0F)
                .setDuration(300)
                .scaleX(0.1F)
                .setListener(listener)
                .start();
    }

    /**
     * Applies the raised, transparent state instantly; if the view is not yet measured its height
     * is 0 and so is the offset.
     */
    @Override
    public void a() {
        ViewCompat.setTranslationY(this.itemView, -this.itemView.getHeight() * 0.3F);
        ViewCompat.setAlpha(this.itemView, 0.0F);
    }

    /**
     * Returns translation, rotation, alpha and both scales to their resting values over 300 ms.
     */
    @Override
    public void b(ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(itemView)
                .translationY(0.0F)
                .rotation(0.0F)
                .alpha(1.0F)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(300L)
                .setListener(listener)
                .start();
    }
}
