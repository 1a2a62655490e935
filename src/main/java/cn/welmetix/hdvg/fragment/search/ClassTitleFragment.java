/*
 * Shows the top-level sort titles in a list and reports the chosen title, or a cancel, to the host
 * through TitleSelectListener. The titles arrive through newInstance in the arguments bundle, are
 * restored in onCreate and are handed to ClassTitleAdapter when the view is built. Only the cancel
 * button is active, because the confirm button is hidden.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;
import cn.welmetix.hdvg.utils.ScreenUtils;

import java.io.Serializable;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 搜索结果分类顶层
 */
public class ClassTitleFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private Context context;
    private TitleSelectListener listener;
    private ClassTitleAdapter adapter;
    private List<SortTitlesBean> titles;

    public static ClassTitleFragment newInstance(List<SortTitlesBean> titles) {
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, such as an ArrayList; any other
        // List type fails here with a ClassCastException.
        bundle.putSerializable("entity", (Serializable) titles);
        ClassTitleFragment fragment = new ClassTitleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (TitleSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("you must implement the onFilterListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            titles = (List<SortTitlesBean>) getArguments().getSerializable("entity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.filter_list_fragment, container, false);
        bindViews(v);
        applyAnimations();
        return v;
    }

    private void bindViews(View v) {
        // The panel is at least four fifths of the screen width; a reported width of 1080 gives a
        // minimum of 864.
        v.setMinimumWidth(ScreenUtils.getScreenWidth(context) * 4 / 5);
        // Setting a null listener still makes the container clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        v.findViewById(R.id.rl_action_container).setOnClickListener(null);
        listView = (ListView) v.findViewById(R.id.gridView);
        adapter = new ClassTitleAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        v.findViewById(R.id.cancel_btn).setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        v.findViewById(R.id.confirm_btn).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This re-notifies after super.onResume() so rows redraw from the current titles.
        refresh();
    }

    public void refresh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    private void applyAnimations() {
        // Fills the adapter with the titles restored in onCreate; nothing is shown when no titles
        // were passed.
        if (titles != null && adapter != null) {
            adapter.setTitles(titles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                listener.onTitleCancel();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortTitlesBean title = (SortTitlesBean) adapter.getItem(position);
        listener.onTitleSelected(title);
    }
}
