/*
 * Fills the shop main screen's summary from a data request: three counts and the total income on
 * success. No loading indicator wraps this request.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.ShopMainDataEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class ShopMainDataCallback extends ResponseCallback<BaseResponse<ShopMainDataEntity>> {

    final ShopMainActivity activity;

    ShopMainDataCallback(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<ShopMainDataEntity> response) {
        if (response.isSuccess() && response.getData() != null) {
            ShopMainDataEntity mainData = response.getData();
            // The three counts are passed in the order getTread, getTget, getTorder.
            activity.showCounts(mainData.getTread(), mainData.getTget(), mainData.getTorder());
            activity.showTotalIncome(Double.valueOf(mainData.getHistory()));
        } else {
            // On failure or empty data only the counts are reset to "0". The total income keeps
            // whatever it showed before.
            activity.showCounts("0", "0", "0");
        }
    }
}
