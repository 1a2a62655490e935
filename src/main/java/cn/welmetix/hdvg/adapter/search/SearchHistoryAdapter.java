/*
 * Shows a list of search history strings, one text row each, and routes taps on the text to a
 * listener supplied by the caller. Each bound text view carries its string as its tag, so the
 * shared listener can read which entry was tapped from the clicked view.
 */
package cn.welmetix.hdvg.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> history;
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SearchHistoryAdapter(Context context) {
        // Starts with an empty list so getCount works before setHistory is called.
        this.history = new ArrayList<>();
        this.context = context;
    }

    /**
     * Replaces the list by reference and does not notify. A null list would make getCount throw.
     */
    public void setHistory(List<String> history) {
        this.history = history;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            holder = new HistoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
            holder.historyView = (TextView) convertView.findViewById(R.id.search_history_tv);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        String text = history.get(position);
        holder.historyView.setTag(history.get(position));
        holder.historyView.setText(text);
        // Set on every bind. If setClickListener was never called, null is passed and the text has
        // no click handler.
        holder.historyView.setOnClickListener(clickListener);
        return convertView;
    }
}
