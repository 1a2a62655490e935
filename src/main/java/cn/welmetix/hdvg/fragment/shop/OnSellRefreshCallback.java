/*
 * Handles the reply to a bulk action on the checked on-sale rows, behind a blocking loading
 * indicator. On success the checked rows are removed locally, setEditing2(true) is applied, and
 * the container and empty view swap by remaining count. allCheckBox is cleared once the list is
 * empty. A failed reply shows the server message in a Snackbar anchored to allCheckBox.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class OnSellRefreshCallback extends ResponseCallback<BaseResponse> {
    final ShopProOnSellFrag owner;

    OnSellRefreshCallback(ShopProOnSellFrag owner) {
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
            // Rows leave the list before the count check, so 6 rows with 6 checked leaves 0, which
            // shows the empty view and hides the container.
            owner.adapter.removeChecked();
            owner.adapter.setEditing2(true);
            if (owner.adapter.getItemCount() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.frameContainer.setVisibility(View.GONE);
                owner.allCheckBox.setChecked(false);
            } else {
                owner.frameContainer.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(View.GONE);
            }
        } else {
            Snackbar.make(owner.allCheckBox, baseResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
