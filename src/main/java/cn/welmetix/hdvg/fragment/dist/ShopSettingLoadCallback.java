/*
 * Callback for loading the shop settings. The host activity's loading view brackets the request,
 * and a successful response that carries data is handed to the fragment's showShopSetting to fill
 * the screen.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistSettingWrapper;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class ShopSettingLoadCallback extends ResponseCallback<BaseResponse<DistSettingWrapper>> {
    final DistSettingFrag owner;

    ShopSettingLoadCallback(DistSettingFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(Request request) {
        // 显示加载
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {

        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistSettingWrapper> response) {
        // Both checks are needed here. A failed response, or a success without data, leaves the
        // displayed settings as they were and shows no message.
        if (response.isSuccess() && response.getData() != null) {

            DistSettingWrapper wrapper = response.getData();
            // 更新店铺设置
            owner.showShopSetting(wrapper);

        }
    }

    @Override
    public void onAfter() {
        // 隐藏加载
        ((BaseActivity) owner.context).hideLoading();
    }
}
