/*
 * Hosts the sort screen: a child titles fragment in its own frame, a search bar, a QR button and a
 * load-failure panel. The fragment is registered on the default EventBus from onAttach to
 * onDetach. An event tagged "onUpdateSortError" shows the failure panel, and tapping the panel
 * posts an event tagged "on_sort_reload". The child fragment is added in onViewCreated, before the
 * views are looked up.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.activity.ScannerActivity;
import cn.welmetix.hdvg.activity.SearchHisActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmSort extends BaseFragment {

    RelativeLayout loadFailLayout;

    private FrameLayout detailsFrame;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sort_fragment_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addTitlesFragment();
        initViews(view);
    }

    private void initViews(View view) {
        detailsFrame = (FrameLayout) view.findViewById(R.id.sort_details_frame);
        view.findViewById(R.id.iv_qr).setOnClickListener(this);
        view.findViewById(R.id.rl_search).setOnClickListener(this);

        loadFailLayout = (RelativeLayout) view.findViewById(R.id.load_fail_rl);
        loadFailLayout.setOnClickListener(this);
    }

    private void addTitlesFragment() {
        // Reuses a titles fragment the child FragmentManager already holds for the frame, so a
        // recreated view does not stack a second one.
        SortTitlesFragment titlesFragment = (SortTitlesFragment) getChildFragmentManager()
                .findFragmentById(R.id.sort_titles_frame);
        if (titlesFragment == null) {
            titlesFragment = new SortTitlesFragment();
        }
        // The listener is set on each call, so a reused instance also gets one tied to this
        // fragment.
        titlesFragment.setListener(new SortHideCallback(this));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Adding is skipped when the fragment is already attached; the transaction is committed
        // either way.
        if (!titlesFragment.isAdded()) {
            transaction.add(R.id.sort_titles_frame, titlesFragment);
        }

        transaction.commit();
    }

    /**
     * Delivered by EventBus. It needs loadFailLayout from initViews, so the error event must
     * arrive after onViewCreated.
     */
    @Subscriber(tag = "onUpdateSortError")
    private void onErrorResponse(Exception e) {
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.iv_qr:
                openActivity(ScannerActivity.class);
                break;
            case R.id.rl_search:
                openActivity(SearchHisActivity.class);
                break;
            case R.id.load_fail_rl:
                EventBus.getDefault().post("", "on_sort_reload");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        // Matches the registration in onAttach, so events stop once the fragment is detached.
        EventBus.getDefault().unregister(this);

        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.d("sortTItle","FmSortDes");
        super.onDestroy();
    }
}
