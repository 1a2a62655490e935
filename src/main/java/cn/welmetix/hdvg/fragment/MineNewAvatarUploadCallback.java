/*
 * Tracks an avatar upload for FmMineNew. The loading bar appears before the request, follows its
 * progress and is hidden afterwards. A successful reply loads the returned image path into the
 * fragment's logoImage, and any other reply shows the server message as a toast.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class MineNewAvatarUploadCallback extends ResponseCallback<BaseResponse> {

    final FmMineNew fragment;

    MineNewAvatarUploadCallback(FmMineNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBefore(Request request) {
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void inProgress(float progress) {
        // Progress is rounded to two decimals and then scaled to a whole percentage. For example,
        // 0.254 becomes 0.25 and sets the bar to 25.
        float fl = (float) Math.round(progress * 100) / 100;
        fragment.loadingBar.setProgress((int) (fl * 100));
    }

    @Override
    public void onError(Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showShort("更新头像成功");
            // The reply's data is taken as the path of the new image.
            String path = (String) response.getData();
            ImageLoaderUtils.loadUserLogo(fragment.context, path, fragment.logoImage);
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        fragment.loadingBar.setVisibility(View.GONE);
    }
}
