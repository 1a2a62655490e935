/*
 * Relays LibraryApi.getItemList replies, posting a successful BaseResponse<DistProLibraryWrapper>
 * under on_library_response and sending failures to ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProLibraryWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class LibraryCallback extends ResponseCallback<BaseResponse<DistProLibraryWrapper>> {
    final LibraryApi owner;

    LibraryCallback(LibraryApi libraryApi) {
        this.owner = libraryApi;
    }

    @Override
    public void onStart(Request request) {
        // Loading is shown only for the first search, while owner.loaded is still false.
        if (!owner.loaded) {
            owner.showLoading();
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<DistProLibraryWrapper> response) {
        EventBus.getDefault().post(response, "on_library_response");
    }

    @Override
    public void onFinish() {
        // Sets loaded before hiding, so every later request skips showLoading; hideLoading still
        // runs each time.
        owner.setLoaded(true);
        owner.hideLoading();
    }
}
