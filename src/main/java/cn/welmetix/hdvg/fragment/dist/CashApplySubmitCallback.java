/*
 * Handles the result of submitting a cash application. A loading indicator covers onBefore to
 * onAfter, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class CashApplySubmitCallback extends ResponseCallback<BaseResponse> {
    final DistProfitCashApplyFrag fragment;

    CashApplySubmitCallback(DistProfitCashApplyFrag f) {
        fragment = f;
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
        // The toast comes before the branch, so the server text is shown on success and on failure
        // alike.
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            // Success clears the back stack. Failure loads the code image again with the current
            // codeKey.
            fragment.clearBackStack();
        } else {
            fragment.loadCodeImage(fragment.codeKey);
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
