/*
 * Upload callback for the shop avatar. It shows the fragment's loading bar when the request
 * starts, moves it with upload progress and hides it again in onAfter. On success it reloads the
 * header image from the URL the server returns; otherwise it toasts the server message.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ShopAvatarUploadCallback extends ResponseCallback<BaseResponse> {
    final DistSettingFrag owner;

    ShopAvatarUploadCallback(DistSettingFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(Request request) {
        // 显示进度条
        owner.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void inProgress(float progress) {
        // Rounds progress to two decimals and then scales it to a whole percentage, so 0.456
        // becomes 46.
        float f = (float) Math.round(progress * 100) / 100;
        owner.loadingBar.setProgress((int) (f * 100));
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // On success the response data is cast to String, so a success response must carry the new
        // image address as plain text.
        if (response.isSuccess()) {
            ToastUtils.showShort("更新店铺头像成功");

            // 头像Url
            String headerUrl = (String) response.getData();
            // 重新加载
            ImageLoaderUtils.loadUserLogo(owner.context, headerUrl, owner.shopHeaderView);

        } else {
            ToastUtils.showShort(response.getMessage());
        }

    }

    @Override
    public void onAfter() {
        // 隐藏进度条
        owner.loadingBar.setVisibility(View.GONE);
    }
}
