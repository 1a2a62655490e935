/*
 * Lists the promotion cards for one of three tabs, chosen by the type given at construction: 0 and
 * 1 show image, title and description (1 adds a start time), and 2 shows an image and a countdown.
 * That single type picks both the layout in createCardHolder and the bind method in
 * bindCardHolder, which keeps the views each holder has set in step with the views binding
 * touches. Card clicks go to ActivityTitleClickListener or ActivityTimeClickListener, which start
 * activities through this adapter's context.
 */
package cn.welmetix.hdvg.adapter.promotion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.promotion.ActivityTodayBean;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class ActivityTodayAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so the click listeners can start activities with it.
     */
    Context context;
    private int type;
    private List<ActivityTodayBean.ActivityTodayItem> items;

    public ActivityTodayAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    /**
     * Ignores viewType and switches on the adapter's own type, which must be 0, 1 or 2; any other
     * value leaves holder null.
     */
    public ActivityCardHolder createCardHolder(ViewGroup parent, int viewType) {
        ActivityCardHolder holder = null;
        switch (type) {
            case 0://今日上新
                View todayView = LayoutInflater.from(context).inflate(R.layout.item_activity_cardview_today, parent, false);
                holder = new ActivityCardHolder(this,todayView, 0);
                break;
            case 1://明日预告
                View previewView = LayoutInflater.from(context).inflate(R.layout.item_activity_cardview_preview, parent, false);
                holder = new ActivityCardHolder(this,previewView, 1);
                break;
            case 2://最后疯抢
                View lastView = LayoutInflater.from(context).inflate(R.layout.item_activity_cardview_last, parent, false);
                holder = new ActivityCardHolder(this,lastView, 2);
                break;
        }
        return holder;
    }

    /**
     * Ignores null or empty lists; otherwise appends them and redraws every card.
     */
    public void addItems(ArrayList<ActivityTodayBean.ActivityTodayItem> list) {
        if (list == null || list.size() <= 0) return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardHolder((ActivityCardHolder) holder, position);
    }

    /**
     * Switches on the same type field that chose the layout, so each holder is bound by the method
     * that matches its views.
     */
    public void bindCardHolder(ActivityCardHolder holder, int position) {

        ActivityTodayBean.ActivityTodayItem item = items.get(position);
        switch (type) {
            case 0://今日上新
                bindActivityItem(holder, item);
                break;
            case 1://明日预告
                bindPreviewItem(holder, item);
                break;
            case 2://最后疯抢
                bindShareItem(holder, item);
                break;
        }
    }

    /**
     * Countdown length is the end time minus DateUtils.currentSeconds(), times 1000L; for example,
     * a difference of 90 starts the view at 90000.
     */
    private void bindShareItem(ActivityCardHolder holder, ActivityTodayBean.ActivityTodayItem item) {
        ImageLoaderUtils.loadLandImageCrop( context, item.getImage(),holder.photoView);
        holder.countdownView.start((item.getEndTime() - DateUtils.currentSeconds()) * 1000L);
        // A new listener is attached on every bind, so a recycled card opens its current item.
        holder.cardView.setOnClickListener(new ActivityTimeClickListener(this,item,holder));
    }


    private void bindActivityItem(ActivityCardHolder holder, ActivityTodayBean.ActivityTodayItem item) {
        ImageLoaderUtils.loadLandImageCrop( context, item.getImage(),holder.photoView);
        holder.titleView.setText(item.getActivityName());
        // A null description becomes "" so a recycled card does not keep the previous item's text.
        if (item.getActivityDesc() != null) {
            holder.descView.setText(item.getActivityDesc());
        } else {
            holder.descView.setText("");
        }
        holder.cardView.setOnClickListener(new ActivityTitleClickListener(this, item, holder));

    }

    /**
     * Reuses the type 0 binding, including the title click listener, and adds the start time text.
     */
    private void bindPreviewItem(ActivityCardHolder holder, ActivityTodayBean.ActivityTodayItem item) {
        bindActivityItem(holder, item);
        holder.timeView.setText(item.getStartTimeString());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


}
