/*
 * Applies the reply to an unfollow request on the product detail page, mirroring FocusCallback:
 * success clears the checkbox, the label and the product focus flag, and failure restores the
 * followed state.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import tv.gallatia.hdvg.R;

class FocusToggleCallback extends ResponseCallback<BaseResponse> {
    final ProDetailsActivity activity;

    FocusToggleCallback(ProDetailsActivity activity) {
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
        if (response.isSuccess()) {
            // handleDeleteResult receives the activity's current view type before the follow UI is
            // reset.
            activity.handleDeleteResult(activity.getViewType());
            activity.focusCheckBox.setChecked(false);
            activity.product.setFocus(false);
            activity.focusCheckBox.setText(activity.getString(R.string.focus));
        } else {
            // A rejected unfollow leaves the product followed, so the box is checked again with
            // the cancel label.
            activity.focusCheckBox.setChecked(true);
            activity.product.setFocus(true);
            activity.focusCheckBox.setText(activity.getString(R.string.focus_cancel));
        }

        // The toast comes after the UI update and runs on both paths.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
