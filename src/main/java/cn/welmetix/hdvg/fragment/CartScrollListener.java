package cn.welmetix.hdvg.fragment;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * Scroll listener of the cart list: product photos are not loaded while the list flings, and
 * loading resumes once it comes to rest.
 */
class CartScrollListener implements AbsListView.OnScrollListener {
    final FmCart cart;

    CartScrollListener(FmCart cart) {
        this.cart = cart;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(view.getContext()).pauseRequests();
        } else {
            Glide.with(view.getContext()).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
