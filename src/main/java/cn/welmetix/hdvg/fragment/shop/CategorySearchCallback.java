/*
 * Applies search results started by CategorySearchListener to the category list. The fragment's
 * progress bar is shown in onStart and hidden in onFinish, each time guarded against a null bar. A
 * reply with a non-null list goes to setItems with true as its second argument. The loading row is
 * removed on every outcome, including exceptions.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class CategorySearchCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {
    final CategorySearchListener owner;

    CategorySearchCallback(CategorySearchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Request request) {
        if (owner.category.progressBar != null)
            owner.category.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        // Removing the loading row on error keeps a spinner from showing with no request in
        // flight.
        owner.category.adapter.removeLoadingItem();
    }

    @Override
    public void onSuccess(BaseResponse<DistProWrapper> distProWrapperBaseResponse) {
        if (distProWrapperBaseResponse.isSuccess() && distProWrapperBaseResponse.getData() != null && distProWrapperBaseResponse.getData().getList() != null) {
            // The list is not size-checked, so an empty result still reaches setItems.
            owner.category.adapter.setItems(distProWrapperBaseResponse.getData().getList(), true);
            owner.category.adapter.removeLoadingItem();
        } else {
            owner.category.adapter.removeLoadingItem();
        }
    }

    @Override
    public void onFinish() {
        if (owner.category.progressBar != null)
            owner.category.progressBar.setVisibility(View.GONE);
    }
}
