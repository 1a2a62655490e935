/*
 * Handles the promotion list response for ActivityListFm, replacing the adapter's items on success
 * and keeping the empty view and swipe spinner in step with the result.
 */
package cn.welmetix.hdvg.fragment.promotion;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.promotion.ActivityTodayBean;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ActivityListCallback extends ResponseCallback<BaseResponse<ActivityTodayBean>> {
  final ActivityListFm fragment;

  ActivityListCallback(ActivityListFm fragment) {
    this.fragment = fragment;
  }

  @Override public void onStart(Request request) {
    // Hides the empty view while a request is running.
    fragment.emptyView.setVisibility(View.GONE);
  }

  @Override public void onError(Request request, Exception e) {
    ErrorHandler.handleException(e);
    // Stops the list's loading state on error if the view has been built.
    if (fragment.recyclerView != null) {
      fragment.recyclerView.loadingComplete();
    }
  }

  @Override public void onSuccess(BaseResponse<ActivityTodayBean> response) {
    if (!response.isSuccess() || response.getData() == null) {
      fragment.emptyView.setVisibility(View.VISIBLE);
      return;
    }

    ActivityTodayBean data = response.getData();
    if (data.getContent() != null && data.getContent().size() > 0) {
      fragment.emptyView.setVisibility(View.GONE);
      // Clearing first makes each load replace the list rather than append to it.
      fragment.adapter.clearItems();
      fragment.adapter.addItems(data.getContent());
    } else {
      fragment.emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onFinish() {
    fragment.refreshLayout.setRefreshing(false);
    int itemCount = fragment.adapter.getItemCount();
    // Recomputes visibility from the adapter count alone, e.g. zero items shows the empty view.
    fragment.emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
  }
}
