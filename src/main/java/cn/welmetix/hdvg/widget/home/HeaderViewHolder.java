/*
 * Binds one HomeList header into a RecyclerView row. bind first shows or hides the icon, the title
 * and the bar around them, depending on whether each string is empty. It then loads the icon
 * thumbnail and sets the title text and colour.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import tv.gallatia.hdvg.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    public RelativeLayout titleBar;
    public ImageView iconView;
    public TextView titleView;

    public HeaderViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void bind(HomeList news) {
        updateVisibility(news);

        if (news != null) {
            ImageLoaderUtils.loadThumbnail(context, news.getIcon(), iconView);
            try {
                // setText runs before parseColor, so a colour string Color.parseColor cannot read
                // still leaves the title text in place; only the colour falls back to
                // primary_text.
                titleView.setText(news.getTitle());
                titleView.setTextColor(Color.parseColor(news.getColor()));
            } catch (Exception e) {
                titleView.setTextColor(context.getResources().getColor(R.color.primary_text));
            }
        }

    }

    private void updateVisibility(HomeList news) {
        iconView.setVisibility(news.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        titleView.setVisibility(news.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        // The bar is hidden only when icon and title are both empty; an empty icon with a
        // non-empty title hides just the icon and keeps the bar.
        titleBar.setVisibility((news.getIcon().isEmpty() && news.getTitle().isEmpty()) ? View.GONE : View.VISIBLE);
    }
}
