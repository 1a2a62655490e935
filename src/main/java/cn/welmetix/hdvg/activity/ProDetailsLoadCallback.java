/*
 * Loads the product for ProDetailsActivity. A successful reply becomes activity.product, is bound
 * to the views, has its SKU list passed to pickSku and is broadcast for the top fragment. A
 * network exception finishes the screen through finishWithOption(true), and a non-success reply
 * changes nothing.
 */
package cn.welmetix.hdvg.activity;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.product.ProEntity;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import org.simple.eventbus.EventBus;

class ProDetailsLoadCallback extends ResponseCallback<BaseResponse<ProEntity>> {
    final ProDetailsActivity activity;

    ProDetailsLoadCallback(ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        activity.finishWithOption(true);
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }

    @Override
    public void onResponse(BaseResponse<ProEntity> response) {
        if (response.isSuccess()) {
            // Stored before binding because other callbacks, such as the follow ones, update
            // activity.product later.
            activity.product = response.getData();

            activity.bindProduct(activity.product);
            activity.pickSku(response.getData().getSku());

            // update FmProDetailsTop view
            EventBus.getDefault().post(response, "onUpdateProDetailsTop");
        }
    }
}
