/*
 * Handles the reply to removing a shop focus from FmProDetailsTop, with the host activity's
 * loading indicator shown around the request. Success clears the product's focus flag and restores
 * the 收藏 label. Failure sets the flag back to true and shows the server message as a toast.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ProUnfocusCallback extends ResponseCallback<BaseResponse> {

    final FmProDetailsTop fragment;

    ProUnfocusCallback(FmProDetailsTop fragment) {
        this.fragment = fragment;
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
        if (response.isSuccess()) {
            fragment.proEntity.setFocusShop(false);
            fragment.focusShopText.setText("收藏");
        } else {
            // On failure only the flag is set back; the label keeps its current text.
            fragment.proEntity.setFocusShop(true);
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
