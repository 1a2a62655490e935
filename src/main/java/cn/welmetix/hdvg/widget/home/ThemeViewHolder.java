/*
 * Binds a titled block of seven square images, each linked to one HomeContent. The constructor
 * makes this holder the click listener of all seven images once. bind updates the header, loads
 * the first seven items' images, stores each item as its image's tag, and colors the title and two
 * side lines from the list color. onClick reads the tag back and opens the content with a title
 * decoded from the atitle parameter of the item's URL.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.widget.SquareImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public SquareImageView image1;
    public SquareImageView image2;
    public SquareImageView image3;
    public SquareImageView image4;
    public SquareImageView image5;
    public SquareImageView image6;
    public SquareImageView image7;
    public RelativeLayout titleBar;

    private View leftLine;
    private View rightLine;
    /**
     * Given 10 dp of top padding only while the title bar is hidden (see updateVisibility).
     */
    private LinearLayout themeLayout;

    private Context context;

    public ThemeViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        leftLine = itemView.findViewById(R.id.line_left);
        rightLine = itemView.findViewById(R.id.line_right);
        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        themeLayout = (LinearLayout) itemView.findViewById(R.id.ll_theme);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);

        image1 = (SquareImageView) itemView.findViewById(R.id.iv_1);
        image2 = (SquareImageView) itemView.findViewById(R.id.iv_2);
        image3 = (SquareImageView) itemView.findViewById(R.id.iv_3);
        image4 = (SquareImageView) itemView.findViewById(R.id.iv_4);
        image5 = (SquareImageView) itemView.findViewById(R.id.iv_5);
        image6 = (SquareImageView) itemView.findViewById(R.id.iv_6);
        image7 = (SquareImageView) itemView.findViewById(R.id.iv_7);

        // Listeners are attached before any tag exists, which is why onClick checks the entity tag
        // for null.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
    }

    public void bind(HomeList items, List<HomeContent> contents) {
        updateVisibility(items);
        titleView.setText(items.getTitle());
        ImageLoaderUtils.loadThumbnail(context, items.getIcon(), iconView);
        // One try covers both the images and the colors, so any exception while loading images
        // also skips the list color and falls back to primary_text for the title and both lines.
        try {
            // A null list or fewer than seven items leaves the previous images and tags in place;
            // items past the seventh are ignored.
            if (contents != null && contents.size() >= 7) {
                HomeContent home1, home2, home3, home4, home5, home6, home7;
                home1 = contents.get(0);
                home2 = contents.get(1);
                home3 = contents.get(2);
                home4 = contents.get(3);
                home5 = contents.get(4);
                home6 = contents.get(5);
                home7 = contents.get(6);

                ImageLoaderUtils.loadWhitePlaceholderImage(context, home1.getImage(), image1, true);
                ImageLoaderUtils.loadWhitePlaceholderImage(context, home2.getImage(), image2, true);
                ImageLoaderUtils.loadWhitePlaceholderImage(context, home3.getImage(), image3, true);
                ImageLoaderUtils.loadWhitePlaceholderImage(context, home4.getImage(), image4, true);
                ImageLoaderUtils.loadWhitePlaceholderImage(context, home5.getImage(), image5, true);
                ImageLoaderUtils.loadWhitePlaceholderImage(context, home6.getImage(), image6, true);
                ImageLoaderUtils.loadWhitePlaceholderImage(context, home7.getImage(), image7, true);

                image1.setTag(R.id.entity, contents.get(0));
                image2.setTag(R.id.entity, contents.get(1));
                image3.setTag(R.id.entity, contents.get(2));
                image4.setTag(R.id.entity, contents.get(3));
                image5.setTag(R.id.entity, contents.get(4));
                image6.setTag(R.id.entity, contents.get(5));
                image7.setTag(R.id.entity, contents.get(6));
            }
            // A color string that Color.parseColor rejects throws here and is handled by the catch
            // below.
            leftLine.setBackgroundColor(Color.parseColor(items.getColor()));
            rightLine.setBackgroundColor(Color.parseColor(items.getColor()));
            titleView.setTextColor(Color.parseColor(items.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
            titleView.setTextColor(context.getResources().getColor(R.color.primary_text));
            leftLine.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
            rightLine.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
        }
    }

    private void updateVisibility(HomeList items) {
        iconView.setVisibility(items.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        titleView.setVisibility(items.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        // The whole bar is hidden only when both icon and title are empty.
        titleBar.setVisibility(items.getIcon().isEmpty() && items.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        // Must come after the bar's visibility is set on the line above. With the bar gone, the
        // grid gets a 10 dp top gap instead; with the bar visible it gets 0.
        themeLayout.setPadding(0, titleBar.getVisibility() == View.GONE ? ScreenUtils. dpToPx(context, 10) : 0, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // A tag is only present after a bind with seven or more items, so earlier clicks do
        // nothing.
        if (view.getTag(R.id.entity) != null) {
            HomeContent content = (HomeContent) view.getTag(R.id.entity);
            if (content != null) {
                IntentUtils.openHomeContent(context, content.getType(), content, decodeTitle(content.getUrl()));
            }
        }
    }

    /**
     * Parses the text after the first "?" (the whole URL when there is none) and takes atitle, or
     * an empty string when it is absent. The value is URL-decoded twice, for example "a%2520b"
     * becomes "a%20b" and then "a b".
     */
    private String decodeTitle(String url) {
        String query = url.substring(url.indexOf("?") + 1);
        Map<String, String> params = StringUtils.parseQueryString(query);
        String title = params.get("atitle") == null ? "" : params.get("atitle");
        String result = "";
        try {
            result = URLDecoder.decode(URLDecoder.decode(title, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On this exception, result stays an empty string.
            e.printStackTrace();
        }
        return result;
    }
}
