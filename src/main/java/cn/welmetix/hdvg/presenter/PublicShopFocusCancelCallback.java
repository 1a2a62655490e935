/*
 * Handles the unfollow request sent by PublicShopPresenter.removeFavorite. It shows and hides the
 * loading indicator on the presenter's context, which must be a PublicShopActivity, and passes
 * transport errors to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import android.util.Log;

import cn.welmetix.hdvg.activity.PublicShopActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

/**
 * desc: 代言人店铺公用callback
 */
class PublicShopFocusCancelCallback extends ResponseCallback<BaseResponse>{

    final PublicShopPresenter presenter;

    PublicShopFocusCancelCallback(PublicShopPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        ((PublicShopActivity)presenter.context).hideLoading();

    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        ((PublicShopActivity)presenter.context).showLoading();

    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override public void onResponse(BaseResponse response) {
        Log.e("PublicShopPresenter", "取消关注代言人===>" + new Gson().toJson(response));
        // No success check is made here, so a response the server rejected is posted under
        // publicShopFocusCancel too.
        EventBus.getDefault().post(response, "publicShopFocusCancel");
    }

}
