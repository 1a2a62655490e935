/*
 * Binds a row of five square images, each matched by position to one HomeContent. bind loads the
 * images of the first five items and stores each item and its title as tags on its image. The
 * shared onClick reads those tags back and opens the item's content. A list with fewer than five
 * items leaves the row exactly as it was.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.widget.SquareImageView;

import java.util.List;

import tv.gallatia.hdvg.R;

public class SquareGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SquareImageView image1, image2, image3, image4, image5;

    private Context context;

    public SquareGridViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        image1 = (SquareImageView) itemView.findViewById(R.id.iv_1);
        image2 = (SquareImageView) itemView.findViewById(R.id.iv_2);
        image3 = (SquareImageView) itemView.findViewById(R.id.iv_3);
        image4 = (SquareImageView) itemView.findViewById(R.id.iv_4);
        image5 = (SquareImageView) itemView.findViewById(R.id.iv_5);
    }

    public void bind(HomeList items) {
        List<HomeContent> contents = items.getContent();
        // A null list or fewer than five items changes nothing, so a recycled holder keeps its old
        // images, tags and listeners. Items past the fifth are ignored.
        if (contents != null && contents.size() >= 5) {
            HomeContent item1 = contents.get(0), item2 = contents.get(1), item3 = contents.get(2), item4 = contents.get(3), item5 = contents.get(4);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, item1.getImage(), image1, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, item2.getImage(), image2, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, item3.getImage(), image3, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, item4.getImage(), image4, true);
            ImageLoaderUtils.loadWhitePlaceholderImage(context, item5.getImage(), image5, true);
            bindTags(items, contents);
            image1.setTag(R.id.entity, item1);
            image2.setTag(R.id.entity, item2);
            image3.setTag(R.id.entity, item3);
            image4.setTag(R.id.entity, item4);
            image5.setTag(R.id.entity, item5);
        }
    }

    /**
     * Makes this holder the click listener of all five images and stores each item under
     * R.id.entity and its title under R.id.title, the two tags onClick reads.
     */
    private void bindTags(HomeList items, List<HomeContent> contents) {
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);

        image1.setTag(R.id.entity, contents.get(0));
        image2.setTag(R.id.entity, contents.get(1));
        image3.setTag(R.id.entity, contents.get(2));
        image4.setTag(R.id.entity, contents.get(3));
        image5.setTag(R.id.entity, contents.get(4));

        image1.setTag(R.id.title, contents.get(0).getTitle());
        image2.setTag(R.id.title, contents.get(1).getTitle());
        image3.setTag(R.id.title, contents.get(2).getTitle());
        image4.setTag(R.id.title, contents.get(3).getTitle());
        image5.setTag(R.id.title, contents.get(4).getTitle());
    }

    @Override
    public void onClick(View view) {
            // Listeners are only set together with the tags in bindTags, so a clicked image here
            // carries the entity it was bound with.
            HomeContent content = (HomeContent) view.getTag(R.id.entity);
            // The title comes straight from the item's title tag; a missing tag becomes an empty
            // string.
            String title = view.getTag(R.id.title) == null ? "" : (String) view.getTag(R.id.title);
            IntentUtils.openHomeContent(context, content.getType(), content, title);
    }
}
