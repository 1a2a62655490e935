/*
 * Scroll listener for FmHomeNew. It fades the toolbar background in as the list scrolls, and it
 * collapses the app bar when scrolling stops and expands it on a fling. When the list comes to
 * rest on its last item, it requests the next recommendation page. loadFailed works as a busy flag
 * here: it is set before each fetch, so no second fetch starts until other code clears it.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final FmHomeNew fragment;

    HomeScrollListener(FmHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //滚动时改变toolbar透明度
        int scrollYDistance = fragment.recyclerView.computeVerticalScrollOffset();
        if (scrollYDistance >= 0) {

            // Alpha follows the scroll offset in pixels, capped at 255: an offset of 100 gives
            // alpha 100, and any offset of 255 or more is fully opaque.
            fragment.toolbar3.getBackground().setAlpha(Math.min(scrollYDistance, 255));
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                fragment.appBarLayout.setExpanded(false, true);
                //获取gridlayout的总数
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                // 判断是否滚动到底部
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // A fetch starts only when the last item is fully visible, for example position 19
                // of 20 items, and no earlier fetch is still marked.
                if (lastVisibleItemPosition == (totalItemCount - 1) && !fragment.loadFailed) {
                    fragment.loadFailed = true;
                    // page++ passes the current page number and then advances it for the next
                    // fetch.
                    fragment.homePresenter.fetchRecommend(fragment.moduleWidgetId, fragment.page++);
                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                fragment.appBarLayout.setExpanded(true, true);
                break;
        }
    }
}
