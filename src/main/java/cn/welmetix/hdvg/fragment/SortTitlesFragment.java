/*
 * Top-level category list. It fetches category titles through SortPresenter and receives them on
 * the event bus. It checks the title at selectedPosition and swaps in a SortDetailsFragment
 * showing that title's second-level list. The root view is built once and reused on later
 * onCreateView calls, and the selected position is saved under last_position. Bus registration
 * lasts from onCreate to onDetach, and onDetach also cancels pending requests and drops the
 * presenter, adapter and click listener. A reload event fetches the titles again and hides the
 * attached Hideable.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.sort.SortTitlesAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.sort.SortLeaveBean;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;
import cn.welmetix.hdvg.presenter.SortPresenter;
import cn.welmetix.hdvg.utils.ToastUtils;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 商品分类列表界面
 */
public class SortTitlesFragment extends BaseFragment {
    /**
     * Must be set through setListener before an on_sort_reload event arrives, because reload calls
     * hide on it.
     */
    private Hideable listener;
    private Context context;
    private View rootView;
    SortTitlesAdapter adapter;
    ListView listView;
    private SortPresenter presenter;

    /**
     * Index of the checked title: 0 by default, or restored from saved state.
     */
    private int selectedPosition = 0;

    /**
     * Gives the other classes of this package access to showDetails.
     */
    static void showDetailsOf(SortTitlesFragment fragment, List list) {
        fragment.showDetails(list);
    }

    public void setListener(Hideable listener) {
        this.listener = listener;
    }

    /**
     * Created along with the fragment, so it exists before onCreateView attaches it to the list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SortTitlesItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // Reusing rootView keeps the list and its adapter whenever the fragment's view is built
        // again.
        if (rootView != null) {
            v = rootView;
        } else {
            rootView = inflater.inflate(R.layout.sort_titles_fragment_view, container, false);
            listView = (ListView) rootView.findViewById(R.id.title_lv);
            listView.setOnItemClickListener(itemClickListener);
            // If an adapter still exists, its check mark moves to the restored position at once;
            // otherwise onResponse applies it when titles arrive.
            if (savedInstanceState != null) {
                setSelectedPosition(savedInstanceState.getInt("last_position"));
                if (adapter != null) {
                    adapter.uncheckAll();
                    adapter.setItemChecked(selectedPosition, true);
                }
            } else {
                setSelectedPosition(selectedPosition);
            }
            v = rootView;
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created on first use, and the titles are requested each time a view is
        // created or reused.
        initPresenter();
        presenter.loadSortList();
    }

    @Subscriber(tag = "on_sort_reload")
    private void reload(String type) {
        presenter.loadSortList();
        listener.hide();
    }

    private void initPresenter() {
        if (presenter == null) {
            // The attached context must be a BaseActivity, since it is cast here.
            presenter = new SortPresenter((BaseActivity) context);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("last_position", selectedPosition);
    }

    private void showDetails(List<SortLeaveBean> sortLeaves) {
        SortDetailsFragment detailsFragment = SortDetailsFragment.newInstance(sortLeaves);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The details frame holds one details fragment at a time under the tag detail_fragment;
        // each call replaces the previous one.
        transaction.replace(R.id.sort_details_frame, detailsFragment, "detail_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the swap run even after state has been saved, though the
        // change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    public void registerBus() {
        Log.d("sortTItle", "1registerEventBus");
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "onUpdateSortResponse")
    public void onResponse(BaseResponse<List<SortTitlesBean>> response) {
        // A failed response, or one with null data, shows the server-unresponsive toast.
        if (response.isSuccess() && response.getData() != null) {
            Log.d("motherfuck", "onREsponse");
            List<SortTitlesBean> titles = response.getData();
            // A position of -1, or one not below the title count, skips the update. Any other
            // position must be below titles.size() for titles.get.
            if (selectedPosition == -1 || selectedPosition >= titles.size())
                return;
            // A fresh adapter is built for each response, with only the selected title checked;
            // for example, with 5 titles and selectedPosition 2, title 2 is checked and its list
            // is shown.
            if (titles.size() > 0) {
                adapter = new SortTitlesAdapter(context, titles);
                adapter.uncheckAll();
                adapter.setItemChecked(selectedPosition, true);
                listView.setAdapter(adapter);
                SortTitlesBean bean = titles.get(selectedPosition);
                // The details fragment is swapped only when the selected title has a non-empty
                // second-level list; otherwise the current details stay in place.
                if (bean != null && bean.getLevelOrderStr() != null && bean.getLevelOrderStr().size() > 0) {
                    showDetails(titles.get(selectedPosition).getLevelOrderStr());
                }
            }

        } else {

            ToastUtils.showLongRes(R.string.server_unresponse);
        }

    }

    @Override
    public void onDetach() {
        Log.d("sortTItle", "onDetach");
        // Leaves the bus first so that no further title responses arrive, then cancels pending
        // requests.
        unregisterBus();

        if (presenter != null) {
            presenter.cancelRequests();
            presenter = null;
        }
        if (adapter != null) {
            adapter.clearTitles();
            adapter = null;
        }
        // Detaches the adapter and click listener from listView, which is set in onCreateView.
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);
        if (itemClickListener != null) {
            itemClickListener = null;
        }
        super.onDetach();
    }


}
