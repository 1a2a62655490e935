/*
 * Loads payment preparation data into PayActivity. It stores the data as payInfo, shows the
 * deduction, and shows the price when trade data is present.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.PreparePayBean;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

/**
 * 准备支付信息回调
 */
class PreparePayCallback extends ResponseCallback<BaseResponse<PreparePayBean>> {

    final PayActivity activity;

    PreparePayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
        // After an exception is reported, the screen also backs out. A failed response without an
        // exception leaves the screen open with payInfo unset.
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(BaseResponse<PreparePayBean> response) {
        if (response.isSuccess() && response.getData() != null) {
            activity.payInfo = response.getData();

            activity.showDeduction(activity.payInfo);
            PreparePayBean.Trade trade = activity.payInfo.getTrades();
            // A null trade skips only the price; the deduction has already been shown.
            if (trade != null) {
                activity.showPrice(trade);
            }
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
