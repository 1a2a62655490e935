/*
 * Binds a RecyclerView row with a header, a countdown, a "more" link and a horizontal list of
 * items. The constructor gives the nested RecyclerView a horizontal layout manager and the
 * caller's adapter, and attaches the caller's listener to the more view. bind then fills the
 * header, starts the countdown from the list's time, stores the widget id as the more view's tag
 * for that listener, and installs an item click listener over the given contents.
 */
package cn.welmetix.hdvg.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.LimitedBuyAdapter;
import cn.welmetix.hdvg.model.home.HomeContent;
import cn.welmetix.hdvg.model.home.HomeList;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.layout.HorizontalLayoutManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;
import cn.welmetix.hdvg.widget.countdownview.CountdownView;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 首页限时购
 */

public class FlashSaleViewHolder extends RecyclerView.ViewHolder {

    private CountdownView countdownView;
    public ImageView iconView;
    public TextView titleView;
    private TextView moreView;
    public RecyclerView recyclerView;
    private View.OnClickListener moreClickListener;

    Context context;

    public FlashSaleViewHolder(Context context, View itemView, LimitedBuyAdapter KillAdapter, View.OnClickListener moreClickListener) {
        super(itemView);
        this.context = context;
        this.moreClickListener = moreClickListener;
        countdownView = (CountdownView) itemView.findViewById(R.id.countdown_view);
        moreView = (TextView) itemView.findViewById(R.id.tv_more);

        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_small);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new HorizontalLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(KillAdapter);

        moreView.setOnClickListener(moreClickListener);
    }

    /**
     * The holder argument's views are updated, but the item click listener is registered on this
     * instance's recyclerView and given this instance.
     */
    public void bind(FlashSaleViewHolder holder, HomeList items, List<HomeContent> contents) {
        updateVisibility(holder, items);
        // All steps share one try, so an exception in the countdown, the image load, the text or
        // the tag skips every later step. That includes the item click listener, leaving only the
        // fallback title color applied.
        try {
            setCountdown(holder.countdownView, items.getTime());
            ImageLoaderUtils.loadSquareImageSkipCache(context, items.getIcon(), holder.iconView, true);
            holder.titleView.setText(items.getTitle());
            holder.moreView.setTag(items.getWidgetId());
            // A new listener on each bind replaces the previous one, so clicks index the current
            // contents list.
            ItemClickSupport.of(recyclerView).setOnItemClickListener(new ItemClickListener(this, contents));
            // Last in the try, so a color that Color.parseColor rejects only changes the title to
            // primary_text.
            holder.titleView.setTextColor(Color.parseColor(items.getColor()));
        } catch (Exception e) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.primary_text));
        }
    }

    /**
     * time is in seconds and the remaining span is passed in milliseconds, for example 60 s ahead
     * becomes 60000. -1 hides the countdown.
     */
    private void setCountdown(CountdownView view, long time) {
        if (time != -1) {
            view.setVisibility(View.VISIBLE);
            view.start((time - DateUtils.currentSeconds()) * 1000);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Icon and title are hidden independently when empty; this row has no title bar to hide.
     */
    private void updateVisibility(FlashSaleViewHolder holder, HomeList items) {
        holder.iconView.setVisibility(items.getIcon().isEmpty() ? View.GONE : View.VISIBLE);
        holder.titleView.setVisibility(items.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
