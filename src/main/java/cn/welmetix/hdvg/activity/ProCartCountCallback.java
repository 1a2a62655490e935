/*
 * Shows the cart count badge on the product detail page from the server's count, and hides it when
 * the count is zero or the request fails.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class ProCartCountCallback extends ResponseCallback<BaseResponse<Integer>> {
    final ProDetailsActivity activity;

    ProCartCountCallback(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.tvCount.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(BaseResponse<Integer> response) {
        // A null count is treated as 0, which hides the badge; the value is kept in pendingFlag so
        // a later add-to-cart can increment it.
        activity.pendingFlag = response.getData() == null ? 0 : response.getData();
        activity.tvCount.setText(String.valueOf(activity.pendingFlag));
        activity.tvCount.setVisibility(activity.pendingFlag == 0 ? View.GONE : View.VISIBLE);
    }
}
