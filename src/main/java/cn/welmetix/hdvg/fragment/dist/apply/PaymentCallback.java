/*
 * Callback for the application payment request. The host activity's loading view brackets the
 * request, errors go to ErrorHandler, and on failure the server message is toasted. On success the
 * hosting activity is finished and an empty-string event tagged "showGetPackageSuccess" is posted
 * on the default EventBus.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class PaymentCallback extends ResponseCallback<BaseResponse> {
    final DistApplyStep2NewFrag owner;

    PaymentCallback(DistApplyStep2NewFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {

        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            // 关闭当前页面
            owner.getActivity().finish();
            // 发送EventBus事件
            EventBus.getDefault().post("", "showGetPackageSuccess");

        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
