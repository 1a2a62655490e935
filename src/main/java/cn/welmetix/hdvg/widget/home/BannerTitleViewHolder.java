/*
 * Binds a RecyclerView row that shows a titled banner: a header with an icon, a title and two
 * colored lines, an optional countdown, an auto-scrolling image pager and a row of dots. bind
 * keeps the adapter, fills the header and starts the countdown from the first content item. When
 * the list reports a nonzero width and height, it also sizes the pager from that ratio and the
 * screen width, rebuilds the dots, and registers the page-change and click listeners. The
 * indicators array, context and contents are package-private so that those listeners, which are
 * handed this holder, can reach them.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.BannerPageAdapter;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.widget.AutoScrollViewPager;
import cn.welmetix.hdvg.widget.countdownview.CountdownView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class BannerTitleViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout indicatorLayout;
    public RelativeLayout titleBar;
    public ImageView iconView;
    public TextView titleView;
    public AutoScrollViewPager bannerPager;
    CountdownView countdownView;
    private ViewPager.OnPageChangeListener pageListener;
    Context context;
    /**
     * One dot per adapter page, recreated by buildIndicators; entry i belongs to pager position i.
     */
    ImageView[] indicators;

    BannerPageAdapter adapter;
    List<HomeContent> contents;

    private View leftLine, rightLine;

    public BannerTitleViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        pageListener = new HomePageChangeListener(this);
        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        countdownView = (CountdownView) itemView.findViewById(R.id.countdown_view);
        bannerPager = (AutoScrollViewPager) itemView.findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_indicator);
        leftLine = itemView.findViewById(R.id.line_left);
        rightLine = itemView.findViewById(R.id.line_right);
    }

    /**
     * Clears the row and adds one 20x20 px dot with 10 px margins for each page of the given
     * adapter. Only dot 0 starts filled, marking the first page as selected.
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
            // If anything fails while building, the whole dot row is hidden rather than left half
            // filled.
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    public void bind(HomeList items, int position, BannerPageAdapter adapter) {
        this.adapter = adapter;
        updateHeader(items);
        contents = items.getContent();

        // Only the first item's end time drives the countdown; an end time of -1 hides it (see
        // setCountdown).
        if (contents.size() > 0 && contents.get(0) != null)
            setCountdown(countdownView, contents.get(0).getEndTime());

        // Only a single banner hides the dots; any other count, zero included, shows the row.
        indicatorLayout.setVisibility(items.getContent().size() == 1 ? View.GONE : View.VISIBLE);

        // With a zero width or height, the sizing, adapter, dots and listeners are all skipped, so
        // a recycled holder keeps whatever an earlier bind installed.
        if (items.getWidth() != 0 && items.getHeight() != 0) {
            // The ratio is rounded to two decimals with US symbols, so the separator is always a
            // dot that Double.valueOf can parse. For example, a ratio of 0.3333 becomes "0.33",
            // and on a 1080 px wide screen the pager gets 356.4, truncated to 356 px tall.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            double height = APP.screenWidth * Double.valueOf(df.format(items.getHeight() / items.getWidth()));
            ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) height;
            bannerPager.setAdapter(adapter);
            bannerPager.setLayoutParams(params);

            //显示点
            buildIndicators(adapter);
            // This runs on every bind that has a size, so the listener is removed first to keep a
            // single registration for a recycled holder.
            bannerPager.removeOnPageChangeListener(pageListener);
            bannerPager.addOnPageChangeListener(pageListener);
            // A new click listener is made on each bind, so taps resolve against this bind's
            // items.
            bannerPager.setOnPageClickListener(new HomeBannerClickListener(this, items));
        }
    }

    /**
     * 解析标题
     *
     * @param items home list
     * @param index item index
     * @return decoded title, or an empty string
     */
    String extractTitle(HomeList items, int index) {
        // The text after the first "?" is parsed as a query string. With no "?", indexOf gives -1
        // and the whole URL is parsed.
        String query = items.getContent().get(index).getUrl().substring(items.getContent().get(index).getUrl().indexOf("?") + 1);
        Map<String, String> params = StringUtils.parseQueryString(query);
        String title = "";
        if (params.get("atitle") != null) {
            String a_title = params.get("atitle");
            try {
                // The atitle value is URL-decoded twice, for example "a%2520b" becomes "a%20b" and
                // then "a b".
                title = URLDecoder.decode(URLDecoder.decode(a_title, "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                title = "";
                e.printStackTrace();
            }
        }
        return title;
    }

    /**
     * Icon and title are each hidden on their own when empty, and the whole bar only when both are
     * empty. The steps are skipped entirely for null items.
     */
    private void updateHeader(HomeList items) {
        if (items != null) {
            ImageLoaderUtils.loadThumbnail(context, items.getIcon(), iconView);
            iconView.setVisibility(items.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
            titleView.setVisibility(items.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
            titleBar.setVisibility(items.getIcon().isEmpty() && items.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
            titleView.setText(items.getTitle());
            try {
                // A color string that Color.parseColor rejects makes the catch below color the
                // title and both lines with primary_text, replacing any line already colored.
                leftLine.setBackgroundColor(Color.parseColor(items.getColor()));
                rightLine.setBackgroundColor(Color.parseColor(items.getColor()));
                titleView.setTextColor(Color.parseColor(items.getColor()));
            }catch (Exception e){
                titleView.setTextColor(context.getResources().getColor(R.color.primary_text));
                leftLine.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
                rightLine.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
            }
        }
    }

    /**
     * time is in seconds, like DateUtils.currentSeconds, and the remaining span is turned into
     * milliseconds. For example, an end time 90 s ahead starts the view at 90000 ms. -1 means no
     * countdown and hides the view; a past end time gives a negative value, which is passed to
     * start as is.
     */
    void setCountdown(CountdownView view, long time) {
        if (time != -1) {
            view.setVisibility(View.VISIBLE);
            view.start((time - DateUtils.currentSeconds()) * 1000);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
