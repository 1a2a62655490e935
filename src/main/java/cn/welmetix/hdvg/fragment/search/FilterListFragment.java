/*
 * Lists the filter categories of a search result (sort, brand, price and each spec key) and sends
 * the chosen category to the host's SearchResultCallback as a numeric type code. The bean comes
 * from showSearchResult or from the arguments and reaches FilterListAdapter through
 * refreshSelection. The context, adapter and bean fields are package-visible because
 * ClearFilterClickListener works on them from the footer. Confirm passes the bean to onResult and
 * cancel calls onSearchReset.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean;
import cn.welmetix.hdvg.utils.ScreenUtils;

import tv.gallatia.hdvg.R;

/**
 * 搜索结果分类顶层
 */
public class FilterListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    Context context;
    private SearchResultCallback listener;
    FilterListAdapter adapter;
    SearchNormalResultBean searchBean;

    /**
     * Usable before the view exists: the bean is stored, and refreshSelection does nothing until
     * onCreateView has created the adapter.
     */
    public void showSearchResult(SearchNormalResultBean searchBean) {
        Bundle args = new Bundle();
        setSearchBean(searchBean);
        refreshSelection();
        args.putSerializable("key_search_bean", searchBean);
    }
    private void setSearchBean(SearchNormalResultBean searchResult){
        this.searchBean = searchResult;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (SearchResultCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("you must implement the onFilterListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            setSearchBean((SearchNormalResultBean)getArguments().getSerializable("key_search_bean"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.filter_list_fragment, container, false);
        bindViews(v);
        refreshSelection();
        return v;
    }

    private void bindViews(View v) {
        v.setMinimumWidth(ScreenUtils.getScreenWidth(context) * 4 / 5);
        listView = (ListView) v.findViewById(R.id.gridView);
        // The clear-filter footer is added before the adapter is set, because older Android
        // versions of ListView only accept footers added before setAdapter.
        applyAnimations();
        adapter = new FilterListAdapter(this, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        v.findViewById(R.id.cancel_btn).setOnClickListener(this);
        v.findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    private void applyAnimations() {
        View footer = LayoutInflater.from(context).inflate(R.layout.search_history_footer_view, null);
        TextView tv_clear = (TextView) footer.findViewById(R.id.search_history_footer_tv);
        tv_clear.setText(getString(R.string.clear_filter));
        // The footer is added as not selectable, so it never triggers onItemClick; its text view
        // handles clicks through ClearFilterClickListener.
        listView.addFooterView(footer, null, false);

        tv_clear.setOnClickListener(new ClearFilterClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    private void refreshSelection() {
        // Skipped until both the bean and the adapter exist.
        if (searchBean != null && adapter != null) {
            adapter.setBean(searchBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                listener.onSearchReset();
                break;
            case R.id.confirm_btn:
                listener.onResult(searchBean);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String preStr = (String) adapter.getItem(position);
        // Sends 1 for sort (only when it is the first row), 0 for brand, 3 for price and 20 plus
        // the key's position for a spec; for example, the third spec key gives 22, which
        // FilterDetailFragment decodes back to index 2.
        if(position == 0 && preStr.equals(getString(R.string.sort))){
            this.listener.onResultItem(searchBean, 1);
        }else if(preStr.equals(getString(R.string.brand))) {
            this.listener.onResultItem(searchBean, 0);
        }else if(preStr.equals(getString(R.string.product_price))) {
            this.listener.onResultItem(searchBean, 3);
        }else{
            // A row that matches no label and no spec key, or a bean without a spec map, sends
            // nothing.
            if(searchBean.getAllSpecMap() == null)return;
            int index = 0;
            for(String s : searchBean.getAllSpecMap().keySet()){
                if(preStr.equals(s)) {
                    this.listener.onResultItem(searchBean, 20 + index);
                    return;
                }
                index++;
            }
        }
    }
}
