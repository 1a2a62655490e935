/*
 * Shows one filter category as a checkable list and writes the checked state back into the shared
 * SearchNormalResultBean on confirm. Type 0 means brands, and types 20 to 29 mean the spec at
 * index type % 10 in the spec map's key order, which are the codes FilterListFragment sends.
 * populateList builds the rows from the bean and onItemClick toggles a row. onClick copies the
 * rows back and then calls the host's FilterDetailListener.
 */
package cn.welmetix.hdvg.fragment.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welmetix.hdvg.adapter.search.FilterAdapter;
import cn.welmetix.hdvg.adapter.search.FilterItem;
import cn.welmetix.hdvg.adapter.search.SearchClassAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class FilterDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        ExpandableListView.OnChildClickListener {
    private LinearLayout layout;
    private ListView listView;
    private ExpandableListView expandableListView;
    private FilterAdapter brandAdapter;
    private SearchClassAdapter specAdapter;
    private SearchNormalResultBean searchBean;
    private int type = -1; // 当前显示的分类详情的类型，默认为-1


    /**
     * May be called before or after the view exists: populateList returns early until bindViews
     * has created the adapter, and onCreateView then repopulates from the stored fields.
     */
    public void setSearchResult(SearchNormalResultBean searchBean, int type) {
        this.searchBean = searchBean;
        this.type = type;
        Bundle args = new Bundle();

        populateList();

        args.putSerializable("key_search_bean", searchBean);
        args.putInt("key_type", type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchBean = (SearchNormalResultBean) getArguments().getSerializable("key_search_bean");
            type = getArguments().getInt("key_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.filter_detail_fragment, null);
        bindViews(view);
        populateList();
        return view;
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.gridView);
        brandAdapter = new FilterAdapter(getActivity());
        listView.setAdapter(brandAdapter);
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.confirm_btn_detail).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn_details).setOnClickListener(this);

        expandableListView = (ExpandableListView)view.findViewById(R.id.filter_expandable_lv);
        expandableListView.setOnChildClickListener(this);
        specAdapter = new SearchClassAdapter(getActivity());
        expandableListView.setAdapter(specAdapter);
    }

    /**
     * 更新品牌列表的内容<br/>
     * 根据type的不同，显示不同的品牌数据<br/>
     * 当type为0时，显示品牌数据<br/>
     */
    private void populateList() {
        if(searchBean == null || brandAdapter == null){
            return;
        }

        List<FilterItem> brandList = new ArrayList<FilterItem>();
        if (type == 0) {
            // Each brand key becomes a row, checked when that brand is currently selected in the
            // bean.
            for(String brand: searchBean.getAllBrandMap().keySet()) {
                brandList.add(new FilterItem(brand, searchBean.getAllBrandMap().get(brand).isSelected()));
            }
        }else if(2 ==  type / 10) {
            // The tens digit 2 marks a spec and the ones digit picks it; for example, type 22
            // takes the third key of the spec map and lists that spec's values with their selected
            // flags.
            int index = type % 10;
            int position = 0;

            // Keys are walked in the map's iteration order, so one index names the same spec here,
            // in onClick and in FilterListFragment only while that order stays fixed.
            for(String s : searchBean.getAllSpecMap().keySet()) {
                if(position == index) {
                    List<SearchNormalResultBean.SpecSubBean> subBeans = searchBean.getAllSpecMap().get(s).getSpecValueList();
                    for(SearchNormalResultBean.SpecSubBean bean : subBeans) {
                        brandList.add(new FilterItem(bean.getName(), bean.isSelected()));
                    }
                    break;
                }
                position++;
            }
        }else if(searchBean.getMaxPrice() > 0 && searchBean.getMaxPrice() > searchBean.getMinPrice()){
            layout.setVisibility(View.VISIBLE);
        }
        // The new list replaces the old rows even when it is empty, as it is for any type other
        // than brands or specs.
        brandAdapter.setItems(brandList);
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The host activity must implement FilterDetailListener, because it is cast on every
        // click.
        FilterDetailListener listener = (FilterDetailListener) getActivity();
        Log.e("FilterDetailFragment", "onClick: " + type);
        switch (v.getId()) {
            case R.id.confirm_btn_detail:
                if (type == 0) {
                    // Rows are matched back to brands by name, since populateList took each row's
                    // name from a brand map key.
                    for(int i = 0; i < brandAdapter.getCount(); i++) {
                        boolean bool = brandAdapter.isChecked(i);
                        searchBean.getAllBrandMap()
                                .get(brandAdapter.getFilterItem(i).name).setSelected(bool);
                    }
                }else if(2 == type / 10){
                    int index = type % 10;
                    int position = 0;

                    for(String s : searchBean.getAllSpecMap().keySet()) {
                        if(position == index) {
                            List<SearchNormalResultBean.SpecSubBean> subBeans = searchBean.getAllSpecMap().get(s).getSpecValueList();
                            // pos2 walks the spec values in list order, which matches the row
                            // order because populateList added the rows in that same order.
                            int pos2 = 0;
                            for(SearchNormalResultBean.SpecSubBean bean : subBeans) {
                                bean.setSelected(brandAdapter.isChecked(pos2));
                                searchBean.getAllSpecMap().get(s).getSpecValueList().set(pos2, bean);
                                pos2++;
                            }
                            break;
                        }
                        position++;
                    }
                }
                listener.onFilterConfirm();
                break;
            case R.id.cancel_btn_details:
                listener.onFilterCancel();
                break;
        }
    }

    /**
     * 改变选择标志
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter's checked state changes here; the bean is updated when confirm is
        // pressed.
        brandAdapter.setChecked(position, !brandAdapter.isChecked(position));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A second click on the already selected child clears the selection to -1, -1, and any
        // other child replaces it, so at most one child is selected across all groups.
        if(specAdapter.getSelectedGroup() == groupPosition &&specAdapter.getSelectedChild() == childPosition ){
            specAdapter.setSelection(-1, -1);
        }else{
            specAdapter.setSelection(groupPosition, childPosition);
        }
        specAdapter.notifyDataSetChanged();
        return true;
    }
}
