/*
 * Handles the reply to a shop focus request from FmProDetailsTop. The host activity's loading
 * indicator covers the request. The reply sets the product's focus flag and the button label, and
 * then shows the server message as a toast.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.product.ProEntity;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ProFocusCallback extends ResponseCallback<BaseResponse> {

    final FmProDetailsTop fragment;

    final ProEntity entity;

    ProFocusCallback(FmProDetailsTop fragment, ProEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Any unsuccessful reply marks the shop as not focused and restores the 收藏 label, whatever
        // the flag was before.
        if (response.isSuccess()) {
            entity.setFocusShop(true);
            fragment.focusShopText.setText("取消收藏");
        } else {
            entity.setFocusShop(false);
            fragment.focusShopText.setText("收藏");
        }
        // The server message is shown after both success and failure.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
