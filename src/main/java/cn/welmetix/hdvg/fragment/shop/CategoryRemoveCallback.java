/*
 * Handles the reply to removing the checked rows of the category list, behind a blocking loading
 * indicator. On success those rows leave the adapter, and if none remain the empty view is shown
 * and select-all is unchecked. Unlike the refresh reply it never touches the list container. A
 * failed reply shows the server message in a Snackbar.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class CategoryRemoveCallback extends ResponseCallback<BaseResponse> {
    final ShopProOffSellFrag4Category owner;

    CategoryRemoveCallback(ShopProOffSellFrag4Category owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            // Rows are removed only after the server confirms, so a failed request leaves the
            // checked rows in place.
            owner.adapter.removeChecked();
            if (owner.adapter.getItemCount() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.selectAllBox.setChecked(false);
            }
        } else {
            Snackbar.make(owner.selectAllBox, baseResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
