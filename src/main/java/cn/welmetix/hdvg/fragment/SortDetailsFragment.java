/*
 * Second-level category screen. It receives a list of SortLeaveBean through its arguments and
 * shows it either in a ListView or as a no-data layout. Tapping a third-level entry's name or
 * image opens a search for that category. The list travels as a Serializable argument, which keeps
 * it across fragment re-creation, and onCreate reads it back before the view is built. The
 * fragment registers with EventBus when its view is created and unregisters in onDestroy.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.activity.SearchResultActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.adapter.sort.SortLeaveAdapter;
import cn.welmetix.hdvg.model.sort.SortLeaveBean;
import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;

import java.io.Serializable;
import java.util.List;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

/**
 * 分类二级界面
 */
public class SortDetailsFragment extends BaseFragment {


    private Context context;

    private List<SortLeaveBean> sortLeaves;

    /**
     * The list is cast to Serializable, so the caller must pass a Serializable List such as
     * ArrayList, or the cast fails.
     */
    public static SortDetailsFragment newInstance(List<SortLeaveBean> sortLeaves) {
        SortDetailsFragment fragment = new SortDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", (Serializable) sortLeaves);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is kept for building the search Intent in onClick.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the entry is absent, getSerializable returns null, and setupList then shows nothing.
        sortLeaves = (List<SortLeaveBean>) getArguments().getSerializable("entity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sort_details_fragment_view, container, false);
        //注册总线
        registerBus();
        //初始化二级界面
        setupList(view);
        return view;
    }


    /**
     * 设置SortDetails的数据
     */
    private void setupList(View view) {

        ListView sortLeaveLv = (ListView) view.findViewById(R.id.sort_details_lv);
        RelativeLayout noDataLayout = (RelativeLayout) view.findViewById(R.id.sort_details_no_data_rl);
        RelativeLayout dataLayout = (RelativeLayout) view.findViewById(R.id.sort_details_data_rl);

        // With a null list, both layouts keep the visibility set in the layout file.
        if (sortLeaves == null)
            return;
        if (sortLeaves.size() > 0) {
            // The adapter uses the application context and takes this fragment as its click
            // listener, so taps on its entries reach onClick below.
            SortLeaveAdapter adapter = new SortLeaveAdapter(APP.appContext, sortLeaves);
            adapter.setClickListener(this);
            sortLeaveLv.setAdapter(adapter);

            noDataLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            sortLeaveLv.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The name and the image of a third-level entry fall through to the same search, which
            // takes the entry from the view's tag.
            case R.id.sort_leave_third_name_tv:

            case R.id.sort_third_image_iv:
                // Opens the search on its first page, with viewType 4, the trimmed class name as
                // the query and the class id.
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("viewType", 4);
                // The tag must be a SortLeaveThirdBean with a non-null class name, or the cast or
                // the trim fails.
                SortLeaveThirdBean bean = (SortLeaveThirdBean) v.getTag();
                intent.putExtra("query", bean.getClassName().trim());
                intent.putExtra("classId",bean.getClassId());
                intent.putExtra("page_no",1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 注册事件总线
     */

    private void registerBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 反注册总线
     */
    private void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }
}
