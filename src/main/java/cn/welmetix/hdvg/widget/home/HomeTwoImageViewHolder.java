/*
 * Binds a home section with two side-by-side images, a title bar and two colored lines. First,
 * bind sets the icon and title and loads the first two content images. It tags each image view
 * with its HomeContent and then colors the title and lines from the section color. A tap on either
 * image reads that tag, takes the "atitle" query parameter from the entry's URL, decodes it twice
 * and opens the entry through IntentUtils.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class HomeTwoImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout titleBar;
    public ImageView icon;
    public TextView title;
    private ImageView image1;
    private ImageView image2;

    private View lineLeft;
    private View lineRight;

    private Context context;

    public HomeTwoImageViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_title_bar);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        image1 = (ImageView) itemView.findViewById(R.id.iv_1);
        image2 = (ImageView) itemView.findViewById(R.id.iv_2);
        // One listener serves both images. Each tap is resolved only through the view's entity
        // tag.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        lineLeft = itemView.findViewById(R.id.line_left);
        lineRight = itemView.findViewById(R.id.line_right);
    }

    /**
     * contentList is passed in separately and is not read from homeList.
     */
    public void bind(HomeList homeList, List<HomeContent> contentList) {
        updateVisibility(homeList);
        // Everything runs in one try. A null contentList skips the image binding and the colors; a
        // null or bad color is parsed last, after the images. Either way the catch resets the title
        // and lines to primary_text. The icon load and the title text come first, so they are
        // unaffected.
        try {
            ImageLoaderUtils.loadSquareImageSkipCache(context, homeList.getIcon(), icon, true);
            title.setText(homeList.getTitle());

            // With fewer than two entries, no image or tag is set, so both views keep whatever an
            // earlier bind gave them.
            if (contentList.size() >= 2) {
                ImageLoaderUtils.loadThumbnail(context, contentList.get(0).getImage(), image1);
                ImageLoaderUtils.loadThumbnail(context, contentList.get(1).getImage(), image2);
                image1.setTag(R.id.entity, contentList.get(0));
                image2.setTag(R.id.entity, contentList.get(1));
            }
            title.setTextColor(Color.parseColor(homeList.getColor()));
            lineLeft.setBackgroundColor(Color.parseColor(homeList.getColor()));
            lineRight.setBackgroundColor(Color.parseColor(homeList.getColor()));
        } catch (Exception e) {
            title.setTextColor(context.getResources().getColor(R.color.primary_text));
            lineLeft.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
            lineRight.setBackgroundColor(context.getResources().getColor(R.color.primary_text));
        }
    }

    /**
     * Unlike the grid and theme holders, this one changes no padding when the bar is hidden.
     */
    private void updateVisibility(HomeList homeList) {
        icon.setVisibility(homeList.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        title.setVisibility(homeList.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
        titleBar.setVisibility((homeList.getIcon().isEmpty() && homeList.getTitle().isEmpty())
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // An image that has never been tagged ignores taps.
        if (v.getTag(R.id.entity) != null) {
            HomeContent content = (HomeContent) v.getTag(R.id.entity);
            if (content !=null) {
            Log.d("fuck","content.getType()==<"+content.getType());
                // The title from extractTitle can be empty. It is passed on as it is, with no
                // default substituted.
                IntentUtils.openHomeContent(context, content.getType(), content, extractTitle(content.getUrl()));
            }
        }
    }

    /**
     * Returns an empty string when atitle is missing or decoding fails. With no "?" in the URL,
     * indexOf returns -1, so the whole URL is parsed as the query.
     */
    private String extractTitle(String url) {
        Map<String, String> queryMap = StringUtils.parseQueryString(
                url.substring(url.indexOf("?") + 1));
        String title = queryMap.get("atitle") == null ? "" : queryMap.get("atitle");
        try {
            // Decoding twice turns %2541 into %41 and then into A. An empty string stays empty.
            title = URLDecoder.decode(URLDecoder.decode(title, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            title = "";
        }

        return title;
    }
}
