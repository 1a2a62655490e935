/*
 * Wraps the home-page request. Loading is shown on start and hidden on finish via HomeApi. The
 * whole response is posted under "on_home_list_response" whether or not isSuccess is true, and
 * network errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.home.HomeWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class HomeListCallback extends ResponseCallback<BaseResponse<HomeWrapper>> {

    final HomeApi homeApi;

    HomeListCallback(HomeApi homeApi) {
        this.homeApi = homeApi;
    }

    @Override
    public void onStart(Request request) {
        homeApi.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception error) {
        ErrorHandler.handleException(error);
    }

    @Override
    public void onSuccess(BaseResponse<HomeWrapper> response) {
        EventBus.getDefault().post(response, "on_home_list_response");
    }

    @Override
    public void onFinish() {
        homeApi.hideLoading();
    }
}
