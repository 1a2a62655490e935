/*
 * Receives the gift list response for GiftChooseFm: shows and hides the host activity's loading
 * indicator, builds a GiftItemAdapter from the items, and falls back to the fragment's empty view.
 */
package cn.welmetix.hdvg.fragment.gitf;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.GiftItemAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.gift.ItemBean;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

class GiftListCallback extends ResponseCallback<BaseResponse<List<ItemBean>>> {
  final GiftChooseFm fragment;

  GiftListCallback(GiftChooseFm fragment) {
    this.fragment = fragment;
  }

  @Override public void onStart(Request request) {
    ((BaseActivity) fragment.context).showLoading();
  }

  @Override public void onError(Request request, Exception e) {
    ErrorHandler.handleException(e);
  }

  @Override public void onSuccess(BaseResponse<List<ItemBean>> response) {
    // On a failed or data-less response no adapter is created, so the next-step item keeps
    // prompting for a selection.
    if (!response.isSuccess() || response.getData() == null) {
      fragment.emptyView.setVisibility(View.VISIBLE);
      return;
    }

    List<ItemBean> items = response.getData();
    fragment.adapter = new GiftItemAdapter(fragment.context, items);
    fragment.recyclerView.setAdapter(fragment.adapter);
    // A successful but empty list still gets an adapter, with the empty view shown over it.
    if (fragment.adapter.getItemCount() == 0) {
      fragment.emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onFinish() {
    ((BaseActivity) fragment.context).hideLoading();
  }
}
