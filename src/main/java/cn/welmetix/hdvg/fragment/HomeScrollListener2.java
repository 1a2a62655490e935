/*
 * Drives the home list's scroll reactions. The toolbar background fades in with the list's
 * vertical scroll offset, and the tab bar shows or hides according to the view type of the first
 * visible row. When scrolling stops, the app bar collapses. If the last row is then fully visible,
 * the next page of the current tab is requested from the fragment's presenter, and the fragment's
 * loadFailed flag keeps that request from repeating.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class HomeScrollListener2 extends RecyclerView.OnScrollListener {

    final FmHomeNewV2 fragment;

    HomeScrollListener2(FmHomeNewV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int scrollY2 = fragment.recyclerView.computeVerticalScrollOffset();
        // The offset is used directly as the alpha, so the background is fully opaque after 255
        // pixels. For example, an offset of 100 gives alpha 100, and any offset of 255 or more
        // gives 255.
        if (scrollY2 >= 0 && scrollY2 < 255) {
            fragment.toolbar4.getBackground().setAlpha(scrollY2);
        } else if (scrollY2 >= 255) {
            fragment.toolbar4.getBackground().setAlpha(255);
        }
        // 向下滚动--出现tab
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
        // If no view is laid out at the first visible position, as with an empty list, the tab bar
        // keeps its current visibility.
        if (firstView == null) {
            return;
        }
        int item = layoutManager.getItemViewType(firstView);
        if (item >= 14) {  //位于推荐位的位置
            //固定模块
            if (fragment.hasPinnedModule) {
                fragment.tabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //非固定模块
            fragment.tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 更改toolbar及tab栏是否展开
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.appBarLayout.setExpanded(false, true);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当滑动到底部时获取数据
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                if (!fragment.loadFailed) {
                    // The flag is set before fetching so that further idle events at the bottom
                    // send no new request. HomeTabSelectedListener clears it again when a tab is
                    // chosen.
                    fragment.loadFailed = true;
                    if (fragment.currentWidgetId.equals(fragment.hotWidgetId)) {
                        // The post-increment sends the current page and then advances it. For
                        // example, hotPage 2 is requested and becomes 3.
                        fragment.presenter.fetchHot(fragment.hotWidgetId, fragment.hotPage++);
                    } else {
                        fragment.presenter.fetchRecommend(fragment.currentWidgetId, fragment.recommendPage++);
                    }
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.appBarLayout.setExpanded(true, true);
        }
    }
}
