/*
 * Handles the reply to a bulk action on the checked rows of the category list, behind a blocking
 * loading indicator. On success the checked rows are removed from the adapter locally without
 * refetching. The empty view and the list container are then swapped according to the remaining
 * count, and the select-all box is cleared once nothing is left. A failed reply shows the server
 * message in a Snackbar anchored to the select-all box.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class CategoryRefreshCallback extends ResponseCallback<BaseResponse> {
    final ShopProOffSellFrag4Category owner;

    CategoryRefreshCallback(ShopProOffSellFrag4Category owner) {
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
            // removeChecked must run before the count check so the visibility reflects the rows
            // that remain, e.g. 4 rows with 4 checked leaves 0 and shows the empty view.
            owner.adapter.removeChecked();
            if (owner.adapter.getItemCount() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.frameContainer.setVisibility(View.GONE);
                owner.selectAllBox.setChecked(false);
            } else {
                owner.emptyView.setVisibility(View.GONE);
                owner.frameContainer.setVisibility(View.VISIBLE);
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
