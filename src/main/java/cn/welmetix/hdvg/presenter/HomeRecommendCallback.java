/*
 * Posts the recommended-list response under "on_update_home_list_recommend_data_response" and
 * differs from HomeHotCallback only in that tag. Subscribers must check isSuccess themselves;
 * network errors go to ErrorHandler, with no loading indicator.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.home.HomeRecommendList;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class HomeRecommendCallback extends ResponseCallback<BaseResponse<HomeRecommendList>> {

    final HomeApi homeApi;

    HomeRecommendCallback(HomeApi homeApi) {
        this.homeApi = homeApi;
    }

    @Override
    public void onStart(Request request) {
    }

    @Override
    public void onFailure(Request request, Exception error) {
        ErrorHandler.handleException(error);
    }

    @Override
    public void onSuccess(BaseResponse<HomeRecommendList> response) {
        EventBus.getDefault().post(response, "on_update_home_list_recommend_data_response");
    }

    @Override
    public void onFinish() {

    }
}
