/*
 * Callback for the server mobile check in step 1. The host activity's loading view brackets the
 * request, and network errors go to ErrorHandler. A failed response puts the server message on the
 * mobile box as an error.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import android.util.Log;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

class MobileCheckCallback extends ResponseCallback<BaseResponse> {
    final DistApplyStep1Frag owner;

    MobileCheckCallback(DistApplyStep1Frag owner) {
        this.owner = owner;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }


    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Logs the whole response as JSON through Gson before acting on it.
        Log.d("fucyou", "response=>" + new Gson().toJson(response));
        // A successful response changes nothing on the screen.
        if (!response.isSuccess()) {
            // 显示错误信息
            owner.mobileEdit.setError(response.getMessage());

        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
