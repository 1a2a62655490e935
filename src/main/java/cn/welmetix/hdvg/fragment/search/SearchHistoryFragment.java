/*
 * Provides a search input box with a search button above the stored search history, and every path
 * opens SearchResultActivity with the keyword as "query" and page 1. SearchHistoryUtils reads the
 * history into SearchHistoryAdapter on each onResume, so entries added by a search appear when the
 * user returns. The fragment registers with EventBus when its view is created and unregisters in
 * onDestroy.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.SearchResultActivity;
import cn.welmetix.hdvg.adapter.search.SearchHistoryAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.SearchHistoryUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private SearchHistoryAdapter adapter;
    Context context;
    AutoCompleteTextView searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_history_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerBus();

        initViews(view);
    }

    public void initViews(View view) {
        // setupViews runs before applyAnimations creates the adapter, so the footer is already on
        // the list when setAdapter is called, as older ListView versions require.
        setupViews(view);

        applyAnimations();
    }

    private void setupViews(View v) {
        // 设置标题栏
        initToolbar((BaseActivity) context, v, "");

        listView = (ListView) v.findViewById(R.id.search_history_lv);
        TextView searchButton = (TextView) v.findViewById(R.id.search_tv);
        searchInput = (AutoCompleteTextView) v.findViewById(R.id.search_content_et);
        KeyboardUtil.showKeyboard(searchInput, context);

        listView.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        addFooter();
    }

    private void addFooter() {
        View footer = LayoutInflater.from(context).inflate(R.layout.search_history_footer_view, null);
        TextView tv_clear = (TextView) footer.findViewById(R.id.search_history_footer_tv);
        listView.addFooterView(footer, null, false);

        tv_clear.setOnClickListener(new HistoryClearClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    private void applyAnimations() {
        adapter = new SearchHistoryAdapter(context);
        // The adapter gets this fragment as its click listener; the search_history_tv case in
        // onClick reads its keyword from the clicked view's tag.
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
    }

    final void loadHistory() {
        // The history is replaced only when a stored list exists; otherwise the adapter keeps what
        // it held.
        if (SearchHistoryUtils.getSearchHistory(context) != null) {
            adapter.setHistory(SearchHistoryUtils.getSearchHistory(context));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 单击搜索历史条目
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        String query = (String) adapter.getItem(position);
        Intent intent = new Intent(context, SearchResultActivity.class);
        // History taps pass viewType 3 along with the query and page 1.
        intent.putExtra("viewType", 3);
        intent.putExtra("query", query);
        intent.putExtra("currentPage", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // The input is read on every click, but only the search_tv case uses it; the history case
        // takes its keyword from the view's tag.
        String searchKeyword = searchInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.search_tv:
                startSearch(intent, searchKeyword);
                break;
            case R.id.search_history_tv:
                if (v.getTag() != null) {
                    String key = (String) v.getTag();
                    key = key.trim();
                    // The placeholder text shown for an empty history is never searched; the
                    // keyboard is hidden in both cases.
                    if (!key.equals(getString(R.string.no_history))) {
                        intent.putExtra("viewType", 3);
                        intent.putExtra("query", key);
                        intent.putExtra("currentPage", 1);
                        startActivity(intent);
                    }
                    KeyboardUtil.hideKeyboard(context);
                }
                break;

        }
    }

    void startSearch(Intent intent, String searchKeyword) {
        // A keyword that is empty after trimming, such as one typed as only spaces, shows a toast
        // and starts nothing.
        if (searchKeyword.equals("")) {
            ToastUtils.showLongRes(R.string.toast_input_search_content);
        } else {
            // The history stores the raw input while the query extra is trimmed, so a keyword
            // typed with surrounding spaces is saved with them.
            SearchHistoryUtils.addSearchKeyword(searchInput.getText().toString(), getContext());
            intent.putExtra("query", searchInput.getText().toString().trim());
            intent.putExtra("currentPage", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration made in onViewCreated.
        unregisterBus();
        super.onDestroy();
    }

    private void registerBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }
}
