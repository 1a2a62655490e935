/*
 * Applies the reply to a follow request on the product detail page. It keeps the checkbox, its
 * label and the product's focus flag in step with the server result, and toasts the server message
 * whatever the outcome.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import tv.gallatia.hdvg.R;

class FocusCallback extends ResponseCallback<BaseResponse> {

    final ProDetailsActivity activity;

    FocusCallback(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ToastUtils.showShort(response.getMessage());
        // On success the box shows as followed and offers the cancel label; on failure all three
        // revert to the unfollowed state, so the UI never shows a follow the server rejected.
        if (response.isSuccess()) {
            activity.focusCheckBox.setChecked(true);
            activity.product.setFocus(true);
            activity.focusCheckBox.setText(activity.getString(R.string.focus_cancel));
        } else {
            activity.focusCheckBox.setChecked(false);
            activity.product.setFocus(false);
            activity.focusCheckBox.setText(activity.getString(R.string.focus));
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
