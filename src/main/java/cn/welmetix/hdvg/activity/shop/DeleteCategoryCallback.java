/*
 * Applies the outcome of a category delete request. It shows the activity's loading indicator
 * during the call and sends failures to the shared error handler.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class DeleteCategoryCallback extends ResponseCallback<BaseResponse> {
    final DeleteCategoryAction outer;

    DeleteCategoryCallback(DeleteCategoryAction act) {
        outer = act;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        outer.activity.showLoading();
    }

    @Override
    public void onAfter() {
        outer.activity.hideLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // The server message is toasted whether or not the delete succeeded.
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            // The same index is removed from the category list, the tab layout and the adapter so
            // all three stay aligned; setupTabs then refreshes the remaining tabs.
            outer.activity.categories.remove(outer.position);
            outer.activity.tabLayout.removeTabAt(outer.position);
            outer.activity.tabAdapter.removeTab(outer.position);
            outer.activity.setupTabs();
        }
    }
}
