/*
 * Handles a response for DistProfitFrag. On success DistProfitActivity shows the cash apply
 * fragment; on failure the server message is toasted. A loading indicator covers onBefore to
 * onAfter, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistProfitActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ProfitSuccessCallback extends ResponseCallback<BaseResponse> {
    final DistProfitFrag fragment;

    ProfitSuccessCallback(DistProfitFrag frag) {
        fragment = frag;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The context must be a DistProfitActivity for this branch, or the cast throws.
        if (response.isSuccess()) {
            ((DistProfitActivity) fragment.context).showCashApplyFragment();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
