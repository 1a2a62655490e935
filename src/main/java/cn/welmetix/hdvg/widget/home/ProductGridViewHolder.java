/*
 * Binds a home section shown as a nine-image grid with a title bar and two colored lines. First,
 * bind sets the visibility, icon, title text and colors. Only when at least nine entries are given
 * does it load the images and tag each view with its HomeContent. This holder listens to all nine
 * images. A tap reads the tag, and openContent builds a title from the entry URL's "atitle"
 * parameter and opens the entry.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class ProductGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout titleBar;
    public ImageView icon;
    public TextView title;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;
    public ImageView image7;
    public ImageView image8;
    public ImageView image9;

    private View lineLeft;
    private View lineRight;

    /**
     * Used both to load images and to open content when an image is tapped.
     */
    private Context context;

    public ProductGridViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        lineLeft = itemView.findViewById(R.id.line_left);
        lineRight = itemView.findViewById(R.id.line_right);
        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        image1 = (ImageView) itemView.findViewById(R.id.iv_1);
        image2 = (ImageView) itemView.findViewById(R.id.iv_2);
        image3 = (ImageView) itemView.findViewById(R.id.iv_3);
        image4 = (ImageView) itemView.findViewById(R.id.iv_4);
        image5 = (ImageView) itemView.findViewById(R.id.iv_5);
        image6 = (ImageView) itemView.findViewById(R.id.iv_6);
        image7 = (ImageView) itemView.findViewById(R.id.iv_7);
        image8 = (ImageView) itemView.findViewById(R.id.iv_8);
        image9 = (ImageView) itemView.findViewById(R.id.iv_9);

        // Listeners are registered once, here, not in bind. The tag set in bind decides what a tap
        // opens.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        image8.setOnClickListener(this);
        image9.setOnClickListener(this);
    }

    public void bind(ProductGridViewHolder viewHolder, HomeList homeList, List<HomeContent> contentList, int contentSize) {
        updateVisibility(viewHolder, homeList);
        ImageLoaderUtils.loadThumbnail(context, homeList.getIcon(), viewHolder.icon);

        // One color string tints both lines and the title. If it is null or unparsable, parseColor
        // throws and all three get primary_text. The title text is set before, so it is set either
        // way.
        viewHolder.title.setText(homeList.getTitle());
        try {
            lineLeft.setBackgroundColor(Color.parseColor(homeList.getColor()));
            lineRight.setBackgroundColor(Color.parseColor(homeList.getColor()));
            viewHolder.title.setTextColor(Color.parseColor(homeList.getColor()));
        } catch (Exception e) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.primary_text));
            lineLeft.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
            lineRight.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
        }

        // A null list or fewer than nine entries skips every load and tag, so the images keep an
        // earlier bind's pictures and tags. With more than nine entries, only the first nine are
        // used.
        if (contentList != null && contentList.size() >= 9) {
            ImageLoaderUtils.loadThumbnail(context, contentList.get(0).getImage(), viewHolder.image1);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(1).getImage(), viewHolder.image2);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(2).getImage(), viewHolder.image3);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(3).getImage(), viewHolder.image4);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(4).getImage(), viewHolder.image5);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(5).getImage(), viewHolder.image6);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(6).getImage(), viewHolder.image7);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(7).getImage(), viewHolder.image8);
            ImageLoaderUtils.loadThumbnail(context, contentList.get(8).getImage(), viewHolder.image9);

            // Entry 0 goes to image1 and entry 8 to image9, the same order as the loads, so each
            // image's tag matches its picture.
            viewHolder.image1.setTag(R.id.entity, contentList.get(0));
            viewHolder.image2.setTag(R.id.entity, contentList.get(1));
            viewHolder.image3.setTag(R.id.entity, contentList.get(2));
            viewHolder.image4.setTag(R.id.entity, contentList.get(3));
            viewHolder.image5.setTag(R.id.entity, contentList.get(4));
            viewHolder.image6.setTag(R.id.entity, contentList.get(5));
            viewHolder.image7.setTag(R.id.entity, contentList.get(6));
            viewHolder.image8.setTag(R.id.entity, contentList.get(7));
            viewHolder.image9.setTag(R.id.entity, contentList.get(8));
        }
    }

    /**
     * The query is everything after the first "?". With no "?", indexOf returns -1 and the whole
     * URL is parsed. The atitle value is decoded twice, so %2541 becomes %41 and then A. A missing
     * value or a decoding failure leaves an empty title.
     */
    private void openContent(HomeContent content) {
        String url = content.getUrl();
        Map<String, String> queryMap = StringUtils.parseQueryString(url.substring(url.indexOf("?") + 1));
        String title = queryMap.get("atitle");
        if (title != null) {
            try {
                title = URLDecoder.decode(URLDecoder.decode(title, "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                title = "";
            }
        } else {
            title = "";
        }
        // An empty title, from a missing atitle, a failed decode or a value that decodes to
        // nothing, is replaced by the fixed default title.
        IntentUtils.openHomeContent(context, content.getType(), content,
                title.isEmpty() ? "VV超市" : title);
    }

    /**
     * Only visibility is set here. Unlike the grid and theme holders, no top padding is added when
     * the bar is hidden.
     */
    private void updateVisibility(ProductGridViewHolder viewHolder, HomeList list) {
        viewHolder.icon.setVisibility(list.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.title.setVisibility(list.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.titleBar.setVisibility((list.getIcon().isEmpty() && list.getTitle().isEmpty())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Images without a tag ignore taps. That includes images never bound with nine entries.
        if (v.getTag(R.id.entity) != null) {
            HomeContent content = (HomeContent) v.getTag(R.id.entity);
            openContent(content);
        }
    }
}
