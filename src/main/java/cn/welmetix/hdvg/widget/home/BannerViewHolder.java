/*
 * Binds a RecyclerView row that is a bare auto-scrolling banner with dot indicators. bind hides
 * the dots for a single item. When the list has a nonzero width and height, it sizes the pager to
 * the screen width times the height/width ratio, installs the adapter, rebuilds the dots, and
 * registers BannerPageListener and a BannerClickListener for the current items. It then sets the
 * pager's top padding from the adapter position. Both listeners keep a reference to this holder
 * and read its context and indicators array.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.adapter.BannerPageAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.widget.AutoScrollViewPager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 首页广告
 */

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout indicatorLayout;
    public AutoScrollViewPager bannerPager;

    private ViewPager.OnPageChangeListener pageListener;
    Context context;
    /**
     * Built by buildIndicators and recolored by BannerPageListener; entry i belongs to pager
     * position i.
     */
    ImageView[] indicators;

    public BannerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        bannerPager = (AutoScrollViewPager) itemView.findViewById(R.id.auto_vp);
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_indicator);

        // One listener instance lives as long as the holder, which lets bind remove and re-add it
        // so it stays registered exactly once across rebinds.
        pageListener = new BannerPageListener(this);
    }

    /**
     * One 20x20 px dot with 10 px margins is added per adapter page, and only dot 0 starts filled.
     * On any exception the whole row is hidden.
     */
    public void buildIndicators(BannerPageAdapter adapter) {
        try {
            indicatorLayout.removeAllViews();
            indicators = new ImageView[adapter.getCount()];
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10, 10, 10);
                layoutParams.width = 20;
                layoutParams.height = 20;
                imageView.setLayoutParams(layoutParams);
                indicators[i] = imageView;
                if (i == 0) {
                    indicators[i].setBackgroundResource(R.drawable.point_white_shape);
                } else {
                    indicators[i].setBackgroundResource(R.drawable.point_white_border);
                }
                indicatorLayout.addView(indicators[i]);
            }
        } catch (Exception e) {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * bind updates the views of the holder argument, while buildIndicators and both listeners
     * always use this instance. The two only line up when holder is this same object.
     */
    public void bind(BannerViewHolder holder, HomeList items, int position, BannerPageAdapter adapter) {

        // Only a single item hides the dots; an empty list still shows the row.
        holder.indicatorLayout.setVisibility(items.getContent().size() == 1 ? View.GONE : View.VISIBLE);

        if (items.getWidth() != 0 && items.getHeight() != 0) {
            // The ratio is rounded to two decimals with US symbols so Double.valueOf always sees a
            // dot separator. For example, a ratio of 0.4 formats as "0.40", and a 1080 px screen
            // width gives a 432 px tall pager.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            double height = APP.screenWidth * Double.valueOf(df.format(items.getHeight() / items.getWidth()));
            // New RelativeLayout params replace the pager's existing ones, so the pager's parent
            // must be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            holder.bannerPager.setAdapter(adapter);
            holder.bannerPager.setLayoutParams(params);

            //显示点
            buildIndicators(adapter);
            holder.bannerPager.removeOnPageChangeListener(pageListener);
            holder.bannerPager.addOnPageChangeListener(pageListener);
            // A new click listener per bind makes taps use this bind's items.
            holder.bannerPager.setOnPageClickListener(new BannerClickListener(this, items));
        }
        // Runs on every bind, even when the sizing block was skipped.
        updatePadding(holder, position);
    }

    /**
     * 解析标题
     *
     * @param items home list
     * @param index item index
     * @return decoded title, or an empty string
     */
    String extractTitle(HomeList items, int index) {
        // Takes the text after the first "?" (the whole URL if there is none), reads atitle, and
        // decodes it twice; for example "a%2520b" becomes "a b".
        String query = items.getContent().get(index).getUrl().substring(items.getContent().get(index).getUrl().indexOf("?") + 1);
        Map<String, String> params = StringUtils.parseQueryString(query);
        String title = "";
        if (params.get("atitle") != null) {
            String a_title = params.get("atitle");
            try {
                title = URLDecoder.decode(URLDecoder.decode(a_title, "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                title = "";
                e.printStackTrace();
            }
        }
        return title;
    }

    /**
     * 调整广告与上面控件之间的padding
     *
     * @param holder    BannerViewHolder
     * @param adapPosition adapPosition
     */
    private void updatePadding(BannerViewHolder holder, int adapPosition) {
        // Position 0 gets no top padding; every other position gets 10 dp, converted to pixels by
        // ScreenUtils.dpToPx.
        if (adapPosition == 0)
            holder.bannerPager.setPadding(0, 0, 0, 0);
        else
            holder.bannerPager.setPadding(0, ScreenUtils.dpToPx(context, 10), 0, 0);
    }
}
