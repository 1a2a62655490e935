/*
 * Handles the server reply to a request that creates a shop category. It shows and hides the
 * activity's loading indicator around the request and passes failures to the shared error handler.
 * On success it closes the more-options dialog and inserts a tab for the returned category id. The
 * tab index comes from the position value the callback was built with, which ShopCategoryAdder
 * fills with the sort number the user entered.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class CategoryAddCallback extends ResponseCallback<BaseResponse<Integer>> {
    final ShopCategoryAdder outer;
    final int position;
    final String categoryName;

    CategoryAddCallback(ShopCategoryAdder adder, int pos, String cateName) {
        outer = adder;
        position = pos;
        categoryName = cateName;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        outer.activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception exception) {
        ErrorHandler.handleException(exception);
    }

    @Override
    public void onResponse(BaseResponse<Integer> response) {
        ToastUtils.showShort(response.getMessage());
        // The server message is toasted in every case, but a tab is added only when the reply
        // reports success and carries an id.
        if (response.isSuccess() && response.getData() != null) {
            int categoryId = response.getData();
            outer.activity.shopMoreDialog.dismiss();
            // Position 0, and any position up to the tab count, inserts at position + 2 so the
            // first two tabs stay in front; a position past the tab count appends at the end, e.g.
            // with 5 tabs a position of 9 inserts at index 5.
            if (position == 0)
                outer.activity.addTab(String.valueOf(categoryId), categoryName, position + 2);
            else {
                if (position > outer.activity.tabLayout.getTabCount()) {
                    outer.activity.addTab(String.valueOf(categoryId), categoryName, outer.activity.tabLayout.getTabCount());
                } else {
                    outer.activity.addTab(String.valueOf(categoryId), categoryName, position + 2);
                }
            }
        }
    }

    @Override
    public void onAfter() {
        outer.activity.hideLoading();
    }
}
