/*
 * Caches the text view of one search history row and the adapter that built it.
 */
package cn.welmetix.hdvg.adapter.search;

import android.widget.TextView;

/**
 * 历史记录
 */
public class HistoryViewHolder {
    TextView historyView;

    final SearchHistoryAdapter owner;

    public HistoryViewHolder(SearchHistoryAdapter searchHistoryAdapter) {
        this.owner = searchHistoryAdapter;
    }
}
