/*
 * Relays the background-image list reply of ShopSettingApi.getImageList, showing and hiding the
 * owner's loading indicator around the request and sending failures to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

import org.simple.eventbus.EventBus;

class BgImageCallback extends ResponseCallback<BaseResponse<List<String>>> {
    final ShopSettingApi owner;
    /**
     * Request type given to getImageList; it only picks which EventBus tag the reply is posted
     * under.
     */
    final String type;

    BgImageCallback(ShopSettingApi shopSettingApi, String type) {
        this.owner = shopSettingApi;
        this.type = type;
    }

    @Override
    public void onStart(Request request) {
        owner.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<List<String>> baseResponse) {
        // Only the exact value get posts under on_dist_bg_response; any other type value posts
        // under on_dist_bg_save_response.
        if (type.equals("get")) {
            EventBus.getDefault().post(baseResponse, "on_dist_bg_response");
        } else {
            EventBus.getDefault().post(baseResponse, "on_dist_bg_save_response");
        }
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
