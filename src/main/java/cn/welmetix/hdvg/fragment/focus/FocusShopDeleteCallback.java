/*
 * Handles the reply to a shop delete started from FocusShopFrag. It shows the host's loading
 * indicator before the call and hides it after. On success it removes the selected row from the
 * adapter and shows the empty-state text when none remain; otherwise it toasts the server message.
 */
package cn.welmetix.hdvg.fragment.focus;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class  FocusShopDeleteCallback extends ResponseCallback<BaseResponse> {
    final FocusShopFrag frag;

    FocusShopDeleteCallback(FocusShopFrag frag) {
        this.frag = frag;
    }

    /**
     * frag.context must be a BaseActivity, or the cast throws.
     */
    @Override
    public void onBefore(Request request) {
        ((BaseActivity) frag.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response.isSuccess()) {
            // The position and id come from the fragment at reply time, so a later long press
            // before the reply would change which row is removed.
            frag.adapter.removeShopById(frag.selectedPosition, frag.selectedId);
            if (frag.adapter.getItemCount() == 0) {
                frag.mTvNull.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) frag.context).hideLoading();
    }
}
