/*
 * Loads the guide list for the shop guide screen, with loading shown around the request. A
 * successful reply that has data is handed to the screen's expandable adapter, the adapter is
 * refreshed, and every group is expanded.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.shop.GuideGroupBean;
import cn.welmetix.hdvg.utils.SingleToast;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class GuideDataCallback extends ResponseCallback<GuideGroupBean> {

    final ShopGuideActivity activity;

    GuideDataCallback(ShopGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(GuideGroupBean response) {
        if (response.isSuccess() && response.getData() != null) {
            activity.guideAdapter.setData(response.getData());
            activity.guideAdapter.notifyDataSetChanged();
            // Expansion runs after notifyDataSetChanged, so the new groups exist by the time they
            // are expanded.
            activity.expandAllGroups();
        } else {
            // A failed reply, or one with no data, toasts the server's message and leaves the
            // adapter unchanged.
            SingleToast.showToast(activity, response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
