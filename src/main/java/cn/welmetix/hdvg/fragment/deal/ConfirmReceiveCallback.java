/*
 * Handles the reply to confirming receipt, with the loading overlay shown around the request; the
 * fragment context must be a BaseActivity. The server message is toasted on both success and
 * failure.
 */
package cn.welmetix.hdvg.fragment.deal;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ConfirmReceiveCallback extends ResponseCallback<BaseResponse> {
    final DealFragment fragment;
    ConfirmReceiveCallback(DealFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity)fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse resultInfo) {
        if (resultInfo.isSuccess()) {
            ToastUtils.showShort(resultInfo.getMessage());
            // On success the row at selectedGroup, which confirmReceive set, becomes
            // TRADE_FINISHED, with an empty second status and 0.
            fragment.dealAdapter.updateOrder(fragment.dealAdapter.getOrderNum(fragment.selectedGroup),
                    "TRADE_FINISHED",
                    "", 0);
        } else {
            ToastUtils.showShort(resultInfo.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity)fragment.context).hideLoading();
    }
}
