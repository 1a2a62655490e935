/*
 * Fetches the shop's income figures for InComeActivity, showing the activity's loading state
 * around the request. A successful response with data formats four amounts with
 * StringUtils.formatCash and puts them into the activity's text views. History goes into the
 * total, available into the apply text, freeze into the frozen text and cashed into crashedText.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.IncomeEntity;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class InComeLoadCallback extends ResponseCallback<BaseResponse<IncomeEntity>> {
    final InComeActivity activity;

    InComeLoadCallback(InComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request) {
        activity.showLoading();
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<IncomeEntity> response) {
        // A failed response, or one without data, leaves the previous texts in place and shows no
        // message.
        if (response.isSuccess() && response.getData() != null){
            IncomeEntity entity = response.getData();
            activity.totalText.setText(StringUtils.formatCash(activity, entity.getHistory()));
            activity.applyPriceText.setText(StringUtils.formatCash(activity, entity.getAvailable()));
            activity.freezePriceText.setText(StringUtils.formatCash(activity, entity.getFreeze()));
            activity.crashedText.setText(StringUtils.formatCash(activity, entity.getCashed()));
        }
    }
}
