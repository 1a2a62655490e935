/*
 * Binds a theme row: a title bar with an icon and coloured title, plus up to four square image
 * slots filled from a list of HomeContent. bind sets visibility and top padding, then the title,
 * icon and colour. It then loads the slot images and calls bindEntities to tag each filled slot
 * with its HomeContent. The constructor gives all four slots one shared click listener, which can
 * read the tag under R.id.entity to tell which entity was tapped.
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

public class ThemeViewHolder2 extends RecyclerView.ViewHolder {
    private Context context;
    private LinearLayout themeLayout;
    public RelativeLayout titleBar;
    public ImageView iconView;
    public TextView titleView;
    public SquareImageView schoolView1;
    public SquareImageView schoolView2;
    public SquareImageView schoolView3;
    public SquareImageView schoolView4;

    /**
     * The context is kept for image loading, resource lookup and the dp-to-px conversion in
     * updateVisibility; findViewById runs once here so every bind reuses the same views.
     */
    public ThemeViewHolder2(Context context, View itemView, View.OnClickListener listener) {
        super(itemView);

        this.context = context;

        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        themeLayout = (LinearLayout) itemView.findViewById(R.id.ll_theme);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        schoolView1 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_school_1);
        schoolView2 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_school_2);
        schoolView3 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_school_3);
        schoolView4 = (SquareImageView) itemView.findViewById(R.id.iv_pro_theme_school_4);

        schoolView1.setOnClickListener(listener);
        schoolView2.setOnClickListener(listener);
        schoolView3.setOnClickListener(listener);
        schoolView4.setOnClickListener(listener);
    }

    /**
     * Works on the holder passed in rather than on this, while context comes from this instance;
     * updateVisibility runs first, so the title bar state and padding are set before any content
     * is applied.
     */
    public void bind(ThemeViewHolder2 holder, HomeList homeList, List<HomeContent> entities) {
        updateVisibility(holder, homeList);

        holder.titleView.setText(homeList.getTitle());

        ImageLoaderUtils.loadThumbnail(context, homeList.getIcon(), holder.iconView);

        // Color.parseColor throws on a colour string it cannot parse, and the catch falls back to
        // primary_text. The slot image loads run after this block, so a bad colour does not skip them.
        try {
            holder.titleView.setTextColor(Color.parseColor(homeList.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.titleView.setTextColor(context.getResources().getColor(R.color.primary_text));
        }
        // Slot n loads entity n's image when the list is long enough; entities past the fourth are
        // ignored.
        if (entities != null) {
            if (entities.size() > 0) {
                ImageLoaderUtils.loadWhitePlaceholderImage(context, entities.get(0).getImage(), holder.schoolView1, true);
            }
            if (entities.size() > 1) {
                ImageLoaderUtils.loadWhitePlaceholderImage(context, entities.get(1).getImage(), holder.schoolView2, true);
            }
            if (entities.size() > 2) {
                ImageLoaderUtils.loadWhitePlaceholderImage(context, entities.get(2).getImage(), holder.schoolView3, true);
            }
            if (entities.size() > 3) {
                ImageLoaderUtils.loadWhitePlaceholderImage(context, entities.get(3).getImage(), holder.schoolView4, true);
            }
        }
        bindEntities(holder, entities);
    }

    /**
     * Attaches entity n to slot n under R.id.entity, the key a click listener can read; with three
     * entities the fourth slot gets no new tag, and a null or empty list sets no tags at all.
     */
    private void bindEntities(ThemeViewHolder2 holder, List<HomeContent> entities) {
        if (entities != null) {
            if (entities.size() > 0) {
                holder.schoolView1.setTag(R.id.entity, entities.get(0));
            }
            if (entities.size() > 1) {
                holder.schoolView2.setTag(R.id.entity, entities.get(1));
            }
            if (entities.size() > 2) {
                holder.schoolView3.setTag(R.id.entity, entities.get(2));
            }
            if (entities.size() > 3) {
                holder.schoolView4.setTag(R.id.entity, entities.get(3));
            }
        }
    }

    private void updateVisibility(ThemeViewHolder2 viewHolder, HomeList homeList) {
        viewHolder.iconView.setVisibility(homeList.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.titleView.setVisibility(homeList.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        // getIcon and getTitle must be non-null for these isEmpty checks; the bar hides only when
        // both strings are empty.
        viewHolder.titleBar.setVisibility((homeList.getIcon().isEmpty() && homeList.getTitle().isEmpty()) ? View.GONE : View.VISIBLE);
        // When the title bar is gone, the theme layout gets a 10 dp top padding converted by
        // ScreenUtils.dpToPx; with a visible bar it is set back to 0, so a recycled holder does
        // not keep padding from an earlier row.
        viewHolder.themeLayout.setPadding(0, (viewHolder.titleBar.getVisibility() == View.GONE) ? ScreenUtils.dpToPx(context, 10.0F) : 0, 0, 0);
    }
}
