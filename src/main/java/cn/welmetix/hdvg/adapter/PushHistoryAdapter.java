/*
 * Shows push messages as rows with a title, content, relative time, an expand arrow and an unread
 * dot. The owner calls toggleOpenAt to expand or collapse a row and markReadAt to mark it read.
 * Each call changes the PushHistory item in place and rebinds only that row. The accessors return
 * "" for NO_POSITION or a null or empty list.
 */
package cn.welmetix.hdvg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.push.PushHistory;
import cn.welmetix.hdvg.utils.DateUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class PushHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PushHistory> items;

    /**
     * Holders using getAdapterPosition() can get NO_POSITION while a change is pending, which is
     * why it is checked here.
     */
    public String getIdAt(int position) {
        if (position != RecyclerView.NO_POSITION && items != null && items.size() > 0) {
            return items.get(position).getId();
        }
        return "";
    }

    public String getTimeTextAt(int position) {
        if (position != RecyclerView.NO_POSITION && items != null && items.size() > 0) {
            return String.valueOf(items.get(position).getTime());
        }
        return "";
    }

    public String getContentAt(int position) {
        if (position != RecyclerView.NO_POSITION && items != null && items.size() > 0) {
            return items.get(position).getContent();
        }
        return "";
    }

    public PushHistoryAdapter(List<PushHistory> items) {
        this.items = items;
    }

    public void toggleOpenAt(int position) {
        if (position != RecyclerView.NO_POSITION && items != null && items.size() > 0) {
            items.get(position).setOpen(!items.get(position).isOpen());
            notifyItemChanged(position);
        }
    }

    public void markReadAt(int position) {
        if (position != RecyclerView.NO_POSITION && items != null && items.size() > 0) {
            // Status 2 is not -1, so the next bind hides the dot.
            items.get(position).setStatus(2);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message, parent, false);
        return new PushHistoryViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PushHistoryViewHolder viewHolder = (PushHistoryViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getTitle());
        viewHolder.contentView.setText(items.get(position).getContent());
        try {
            // getTime is multiplied by 1000 (seconds to milliseconds), e.g. 1500000000 becomes
            // 1500000000000. Any exception here leaves the time blank instead of failing the bind.
            viewHolder.timeView.setText(DateUtils.timeAgo(String.valueOf(items.get(position).getTime() * 1000L)));
        } catch (Exception e) {
            viewHolder.timeView.setText("");
        }
        // Collapsed rows show 2 lines of content and open rows up to 10; the arrow sits at 270
        // degrees when open and 90 when closed.
        viewHolder.contentView.setMaxLines(items.get(position).isOpen() ? 10 : 2);
        viewHolder.arrowView.setRotation(items.get(position).isOpen() ? (360 - 90) : 90);
        // 状态为 -1 时显示提示圆点
        viewHolder.pointView.setVisibility(items.get(position).getStatus() == -1 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
