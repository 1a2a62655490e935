package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page of the theme module's products when FmHome's list comes to rest at its
 * last row, until a page comes back empty (noMoreData). The page arrives under
 * "on_update_home_list_recommend_data_response".
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final FmHome fragment;

    ScrollListener(FmHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !fragment.noMoreData) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                fragment.presenter.fetchRecommend(fragment.themeWidgetId, fragment.page++);
            }
        }
    }
}
