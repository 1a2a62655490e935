/*
 * Upload callback for the shop image. It shows the host activity's loading view before the request
 * and hides it in onAfter, and in between it toasts either success or the server message.
 * owner.context must be a BaseActivity for these casts to hold.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ShopImageUploadCallback extends ResponseCallback<BaseResponse> {
    final DistSettingFrag owner;

    ShopImageUploadCallback(DistSettingFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void inProgress(float progress) {
        // Uses the same two-decimal rounding as a percentage, so 0.123 gives 12, which is written
        // to the owner's loadingBar.
        float f = (float) Math.round(progress * 100) / 100;
        owner.loadingBar.setProgress((int) (f * 100));
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShort("更新店铺形象图成功");
        } else {
            ToastUtils.showShort(response.getMessage());
        }

    }

    @Override
    public void onAfter() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
