/*
 * Loads limited-buy data into LimitedBuyActivity. On success with data, it shows the data
 * container, stores the data, shows the first page's countdown and builds the tabs. Otherwise it
 * shows the empty text.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.model.home.limitedbuy.LimitedBuyWrapper;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class LimitedBuyCallback extends ResponseCallback<LimitedBuyWrapper> {

    final LimitedBuyActivity activity;

    LimitedBuyCallback(LimitedBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(LimitedBuyWrapper wrapper) {
        if (wrapper.isSuccess() && wrapper.getData() != null) {
            activity.emptyText.setVisibility(View.GONE);
            activity.dataContainer.setVisibility(View.VISIBLE);
            // Stored in the activity because LimitedBuyPageListener reads this field to show the
            // countdown of each newly selected page.
            activity.limitedBuyWrapper = wrapper.getData();
            // Index 0 matches the first page, which is the one shown before any page change.
            activity.showCountdown(activity.limitedBuyWrapper, 0);
            activity.setupTabs(activity.limitedBuyWrapper);
        } else {
            // Both a failed response and a null payload switch to the empty view; an exception
            // goes through onError and leaves visibility as it was.
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.dataContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
