/*
 * Handles the server reply to cancelling an order, with the activity's loading overlay shown
 * around the request; the fragment context must be a BaseActivity. On success it marks the row at
 * selectedGroup, which cancelOrder set, as closed. On failure it toasts the server message.
 */
package cn.welmetix.hdvg.fragment.deal;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class CancelOrderCallback extends ResponseCallback<BaseResponse> {
    final DealFragment fragment;
    CancelOrderCallback(DealFragment fragment){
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
            // An order awaiting payment only changes its status. Any other order also gets
            // WAIT_PROCESS and 0 through updateOrder, the same update that the
            // onCancelWaitingSendCallback event applies.
            if(fragment.dealAdapter.getStatus(fragment.dealAdapter.getOrderNum(fragment.selectedGroup)).equals("WAIT_BUYER_PAY")){
                fragment.dealAdapter.setStatus(fragment.selectedGroup, "TRADE_CLOSED");
            }else{
                //订单号变为关闭状态
                fragment.dealAdapter.updateOrder(fragment.dealAdapter.getOrderNum(fragment.selectedGroup),
                        "TRADE_CLOSED",
                        "WAIT_PROCESS", 0);
            }
        } else {
            ToastUtils.showShort(resultInfo.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity)fragment.context).hideLoading();
    }
}
