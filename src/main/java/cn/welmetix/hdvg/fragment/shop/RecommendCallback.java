/*
 * Handles the reply to a recommend request from the on-sale fragment, behind a blocking loading
 * indicator. A successful reply shows a success toast and closes the fragment's dialog. A failed
 * reply shows a failure toast and leaves the dialog open. Exceptions go only to the shared error
 * handler.
 */
package cn.welmetix.hdvg.fragment.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class RecommendCallback extends ResponseCallback<BaseResponse> {
    final ShopProOnSellFrag owner;

    RecommendCallback(ShopProOnSellFrag owner) {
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
            ToastUtils.showShort("推荐成功");
            owner.dismissDialog();
        } else {
            ToastUtils.showShort("推荐失败,请稍后再试");
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
