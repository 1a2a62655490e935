/*
 * Shows the third-level entries of one sort title in an expandable list and reports a tapped
 * entry, or a back request, to the host through ChildClickListener. newInstance stores the
 * SortTitlesBean under "entity" and onCreate reads it back. onAttach captures the host, and
 * onCreateView builds the list and fills it through refreshList. The host must be attached before
 * the view is created, because initList builds the adapter from the context saved in onAttach.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import cn.welmetix.hdvg.adapter.search.SortLeaveAdapter;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;

import tv.gallatia.hdvg.R;

public class ClassDetailFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {
    private SortTitlesBean sortTitles;
    private ExpandableListView listView;
    private Context context;
    private SortLeaveAdapter adapter;
    private ChildClickListener listener;

    /**
     * The bean travels in the arguments bundle so it is restored with the fragment, which means it
     * must be Serializable.
     */
    public static ClassDetailFragment newInstance(SortTitlesBean sortTitlesBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", sortTitlesBean);
        ClassDetailFragment fragment = new ClassDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            sortTitles = (SortTitlesBean) getArguments().getSerializable("entity");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A host that does not implement ChildClickListener fails here at attach time rather
            // than on the first click.
            listener = (ChildClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("you must implement ChildClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.filter_detail_fragment, container, false);
        bindViews(v);
        refreshList();
        return v;
    }

    private void bindViews(View v) {
        // The shared layout also holds a grid and a confirm button; both are hidden so only the
        // expandable list and the relabelled back button remain.
        v.findViewById(R.id.gridView).setVisibility(View.GONE);
        v.findViewById(R.id.confirm_btn_detail).setVisibility(View.GONE);
        Button backBtn = (Button) v.findViewById(R.id.cancel_btn_details);
        backBtn.setOnClickListener(this);
        backBtn.setText("上一页");
        initList(v);
    }

    private void initList(View v) {
        listView = (ExpandableListView) v.findViewById(R.id.filter_expandable_lv);
        listView.setOnChildClickListener(this);
        adapter = new SortLeaveAdapter(context);
        listView.setAdapter(adapter);
    }

    private void refreshList() {
        // This is a no-op when no bean arrived in the arguments or the view has not been built
        // yet.
        if (sortTitles != null && adapter != null) {
            listView.setVisibility(View.VISIBLE);
            this.adapter.addLeaves(sortTitles.getLevelOrderStr());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn_details:
                listener.backToTitleList();
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SortLeaveThirdBean bean = (SortLeaveThirdBean) adapter.getChild(groupPosition, childPosition);
        // Returning false for a missing child leaves the click to the list's default handling;
        // true marks it consumed once the host has been told.
        if (bean == null) {
            return false;
        } else {
            listener.onSortChildClick(bean);

            return true;
        }
    }
}
