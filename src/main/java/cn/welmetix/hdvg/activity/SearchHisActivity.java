/*
 * Hosts SearchHistoryFragment in the search_frame container of search_activity_view; start
 * launches it from any context with no extras.
 */
package cn.welmetix.hdvg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.search.SearchHistoryFragment;

import tv.gallatia.hdvg.R;

/**
 * 类名称：SearchHisActivity
 * 类描述: 搜索history
 */
public class SearchHisActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchHisActivity.class);
        context.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_view);
        initFragments();
    }

    private void initFragments() {
        // Added right after setContentView, since search_frame must exist in the layout first.
        addFragmentPlain(R.id.search_frame, new SearchHistoryFragment());
    }

}
