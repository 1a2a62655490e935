/*
 * Lists flash-sale products one per row, with image, title, activity price, original price and an
 * action button. A loading row is added at the end while the inherited hasMore flag is set.
 * addContents appends a page and refreshes. The button text depends on rushing, and a tap goes to
 * the listener set through setClickListener, with the product id stored as the button's tag.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.home.limitedbuy.LimitedBuyContent;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 秒杀商品适配器
 */
public class LimitedBuyListAdapter extends LoadMoreAdapter {
    private List<LimitedBuyContent> contents;
    private Context context;
    private View.OnClickListener buyClickListener;

    /**
     * True shows 立即抢购 (buy now) on every button and false shows 开售提醒 (sale reminder); rows must be
     * rebound before a change appears.
     */
    private boolean rushing;

    public void setRushing(boolean rushing) {
        this.rushing = rushing;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.buyClickListener = listener;
    }

    public LimitedBuyListAdapter(RecyclerView recyclerView, Context mContext) {
        super(recyclerView, mContext);

        context = mContext;
        contents = new ArrayList<>();
    }

    /**
     * A null page is ignored and triggers no refresh.
     */
    public void addContents(List<LimitedBuyContent> contents) {
        if (contents != null) {
            this.contents.addAll(contents);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取对应position的商品ID
     */
    public String getProId2(int position) {
        // Position -1 yields an empty id; any other position must index the contents list.
        return position != -1 ? contents.get(position).getProId() : "";
    }

    @Override
    public int getIndicatorColor() {
        return context.getResources().getColor(R.color.red_800);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 creates the loading footer and type 0 a product row; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_load_more, parent, false);
            viewHolder = new LoadingViewHolder(this, loadingView);
        } else if (viewType == 0) {
            View limitedBuyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_limited_buy, parent, false);
            viewHolder = new LimitedBuyRowHolder(limitedBuyView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has no content behind it, so only product rows are bound.
        if (!(holder instanceof LoadingViewHolder)) {
            // 秒杀商品列表样式（竖滑一行一个）
            LimitedBuyRowHolder itemHolder = (LimitedBuyRowHolder) holder;
            LimitedBuyContent item = contents.get(position);

            ImageLoaderUtils.loadSquareImage(context, item.getImage(), itemHolder.image);
            // A new quarter-screen square params object is created on each bind.
            itemHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 4, APP.screenWidth / 4));
            itemHolder.title.setText(item.getTitle());
            itemHolder.price.setText(StringUtils.formatCash(context, item.getActivityPrice()));
            itemHolder.originalPrice.setText(StringUtils.formatCash(context, item.getPrice()));

            itemHolder.buyNowButton.setText(rushing ? "立即抢购" : "开售提醒");
            // An empty product id leaves the button with no listener, so tapping it does nothing.
            // The tag carries the id for the listener.
            itemHolder.buyNowButton.setOnClickListener(item.getProId().isEmpty() ? null : buyClickListener);
            itemHolder.buyNowButton.setTag(item.getProId());
        }
    }

    @Override
    public int getItemCount() {
        int size = contents.size();
        // For example, 10 products with hasMore true give 11 rows, the last being the loading row.
        return hasMore ? size + 1 : size;
    }

}
