/*
 * Loads the withdrawal data for DistProfitCashApplyFrag. A loading indicator is shown from
 * onBefore until onAfter, and exceptions go to ErrorHandler. A successful response hands
 * getUncased and getVcode_url to showWithdrawInfo.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProfitApply;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class CashApplyInfoCallback extends ResponseCallback<BaseResponse<DistProfitApply>> {
    final DistProfitCashApplyFrag fragment;

    CashApplyInfoCallback(DistProfitCashApplyFrag f) {
        fragment = f;
    }

    /**
     * The fragment's context must be a BaseActivity here and in onAfter, or the cast throws.
     */
    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistProfitApply> response) {
        // A failed response changes nothing on screen. On success getData is used without a null
        // check.
        if (response.isSuccess()) {
            DistProfitApply data = response.getData();
            fragment.showWithdrawInfo(data.getUncased(), data.getVcode_url());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
