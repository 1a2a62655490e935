/*
 * Reports the gift-list result. Loading is shown on start and hidden on finish through GiftApi. A
 * successful response with data posts the list under "getGiftListSuccess". A server-side failure
 * or missing data only toasts the server message.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.gift.ItemBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

class GiftListCallback extends ResponseCallback<BaseResponse<ArrayList<ItemBean>>> {

    final GiftApi giftApi;

    GiftListCallback(GiftApi giftApi) {
        this.giftApi = giftApi;
    }

    @Override
    public void onStart(Request request) {
        giftApi.showLoading();
    }

    @Override
    public void onSuccess(BaseResponse<ArrayList<ItemBean>> result) {
        if (result.isSuccess() && result.getData() != null) {
            ArrayList<ItemBean> list = result.getData();
            EventBus.getDefault().post(list, "getGiftListSuccess");
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    @Override
    public void onFinish() {
        giftApi.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception error) {
        ErrorHandler.handleException(error);
        // Also posts under "getGiftListFaild" on a network failure, so subscribers can stop
        // waiting; the server-side failure path posts no event.
        EventBus.getDefault().post("", "getGiftListFaild");
    }
}
