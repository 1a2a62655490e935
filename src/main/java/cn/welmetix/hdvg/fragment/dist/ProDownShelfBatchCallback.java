/*
 * Handles the result of a batch down-shelf request. A loading indicator covers onBefore to
 * onAfter, and exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistProActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

/**
 * Like ProDownShelfCallback, but it passes false to setUpShelfRefreshed and never calls setUserVisibleHint.
 */
class ProDownShelfBatchCallback extends ResponseCallback<BaseResponse> {
    final DistProDownShelfFrag fragment;

    ProDownShelfBatchCallback(DistProDownShelfFrag f) {
        fragment = f;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Rows are removed only after the server confirms, so a failed request leaves the checked
        // rows in place and shows the message in a Snackbar anchored to the select-all checkbox.
        if (response.isSuccess()) {
            fragment.adapter.removeChecked();
            ((DistProActivity) fragment.context).setUpShelfRefreshed(false);
            // Only the empty case is handled here. When rows remain, the empty text and bottom bar
            // keep their current state.
            if (fragment.adapter.getItemCount() == 0) {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.selectAllCheckBox.setChecked(false);
            }
            return;
        }
        Snackbar.make(fragment.selectAllCheckBox, response.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onAfter() {
        ((BaseActivity) fragment.context).hideLoading();
    }

}
