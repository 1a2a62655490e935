package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.fragment.user.SafeFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import tv.gallatia.hdvg.R;

/**
 * Answer of the e-mail check that SafeActivity.bindEmail sends (hdapi.create.checkSignUp): a free
 * address is bound (hdapi.email.update) and the dialog closes; for a taken one the server's
 * message is shown.
 */
class SafeEmailCheckCallback extends ResponseCallback<BaseResponse> {
    final SafeActivity activity;
    final String email;

    SafeEmailCheckCallback(SafeActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            activity.presenter.updateEmail(email, activity);
            ((SafeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame)).applyAnimations();
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
