/*
 * Receives the result of uploading the cropped shop background from DistShopBgFrag. A loading
 * indicator covers onBefore to onAfter, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ShopBgUploadCallback extends ResponseCallback<BaseResponse> {
    final DistShopBgFrag fragment;

    ShopBgUploadCallback(DistShopBgFrag f) {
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
        // Success toasts a confirmation, calls APP.pauseRemoteService and goes back. Failure
        // toasts a fixed message instead of the server text and stays on the screen, so another
        // crop and upload can follow.
        if (response.isSuccess()) {
            ToastUtils.showShort("上传店招图成功");
            APP.pauseRemoteService();
            ((BaseActivity) fragment.context).onBackPressed();
        } else {
            ToastUtils.showShort("上传失败");
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
