/*
 * Binds a home section of seven square theme images under a title bar. First, bind sets the
 * visibility and the title text and loads the icon. Next, in one guarded block, it loads up to
 * seven images and the title color. Then bindThemes gives each image the shared click listener and
 * two tags: its HomeContent entry and the section title. Clicks are handled by the listener the
 * caller supplies, not by this holder.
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
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.widget.SquareImageView;

import java.util.List;

import tv.gallatia.hdvg.R;

public class HomeThemeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout titleBar;
    private LinearLayout themeLayout;
    public ImageView icon;
    public TextView title;
    public SquareImageView theme1;
    public SquareImageView theme2;
    public SquareImageView theme3;
    public SquareImageView theme4;
    public SquareImageView theme5;
    public SquareImageView theme6;
    public SquareImageView theme7;

    private Context context;
    /**
     * Shared by all seven images. The views it receives carry the R.id.entity and R.id.title tags
     * that bindThemes sets.
     */
    private View.OnClickListener clickListener;

    public HomeThemeViewHolder(Context context, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.context = context;
        this.clickListener = clickListener;

        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        themeLayout = (LinearLayout) itemView.findViewById(R.id.ll_theme);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        theme1 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_1);
        theme2 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_2);
        theme3 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_3);
        theme4 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_4);
        theme5 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_5);
        theme6 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_6);
        theme7 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_7);
    }

    public void bind(HomeThemeViewHolder viewHolder, HomeList homeList) {
        List<HomeContent> contentList = homeList.getContent();

        // Visibility is set first, so the padding rule inside updateVisibility sees the new bar
        // state.
        updateVisibility(viewHolder, homeList);

        viewHolder.title.setText(homeList.getTitle());
        ImageLoaderUtils.loadThumbnail(context, homeList.getIcon(), viewHolder.icon);

        // A short list stops image loading at that point; images not yet reached keep their
        // earlier content. The color is parsed after the loads, so a bad color only makes the
        // title fall back to primary_text.
        try {
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(0).getImage(), viewHolder.theme1, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(1).getImage(), viewHolder.theme2, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(2).getImage(), viewHolder.theme3, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(3).getImage(), viewHolder.theme4, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(4).getImage(), viewHolder.theme5, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(5).getImage(), viewHolder.theme6, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, contentList.get(6).getImage(), viewHolder.theme7, true);
            viewHolder.title.setTextColor(Color.parseColor(homeList.getColor()));
        } catch (Exception e) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.primary_text));
        }

        // This call is outside any try. contentList needs at least seven entries, or get(6) throws
        // IndexOutOfBoundsException out of bind, which happens after the listeners are already
        // set.
        bindThemes(viewHolder, homeList, contentList);
    }

    /**
     * Both tags are keyed by resource id, so each image can hold its entry and the title at the
     * same time. The same title string goes on all seven images.
     */
    private void bindThemes(HomeThemeViewHolder viewHolder, HomeList homeList, List<HomeContent> contentList) {
        // This runs on every bind. Setting the same listener again just replaces it.
        viewHolder.theme1.setOnClickListener(clickListener);
        viewHolder.theme2.setOnClickListener(clickListener);
        viewHolder.theme3.setOnClickListener(clickListener);
        viewHolder.theme4.setOnClickListener(clickListener);
        viewHolder.theme5.setOnClickListener(clickListener);
        viewHolder.theme6.setOnClickListener(clickListener);
        viewHolder.theme7.setOnClickListener(clickListener);

        // Entry 0 goes to theme1 and entry 6 to theme7. This follows the load order in bind, so
        // each image's tag matches its picture.
        viewHolder.theme1.setTag(R.id.entity, contentList.get(0));
        viewHolder.theme2.setTag(R.id.entity, contentList.get(1));
        viewHolder.theme3.setTag(R.id.entity, contentList.get(2));
        viewHolder.theme4.setTag(R.id.entity, contentList.get(3));
        viewHolder.theme5.setTag(R.id.entity, contentList.get(4));
        viewHolder.theme6.setTag(R.id.entity, contentList.get(5));
        viewHolder.theme7.setTag(R.id.entity, contentList.get(6));

        // This is the section title from homeList, not a title taken from the entry's URL as the
        // other holders do.
        viewHolder.theme1.setTag(R.id.title, homeList.getTitle());
        viewHolder.theme2.setTag(R.id.title, homeList.getTitle());
        viewHolder.theme3.setTag(R.id.title, homeList.getTitle());
        viewHolder.theme4.setTag(R.id.title, homeList.getTitle());
        viewHolder.theme5.setTag(R.id.title, homeList.getTitle());
        viewHolder.theme6.setTag(R.id.title, homeList.getTitle());
        viewHolder.theme7.setTag(R.id.title, homeList.getTitle());
    }

    /**
     * The bar is hidden only when the icon and the title are both empty. In that case the theme
     * row gets 10 dp of top padding.
     */
    private void updateVisibility(HomeThemeViewHolder viewHolder, HomeList homeList) {
        viewHolder.icon.setVisibility(homeList.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.title.setVisibility(homeList.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.titleBar.setVisibility((homeList.getIcon().isEmpty() && homeList.getTitle().isEmpty())
                ? View.GONE : View.VISIBLE);
        // This reads the visibility set two lines above, so it must stay after that line.
        viewHolder.themeLayout.setPadding(0, viewHolder.titleBar.getVisibility() == View.GONE
                ? ScreenUtils.dpToPx(context, 10) : 0, 0, 0);
    }

}
