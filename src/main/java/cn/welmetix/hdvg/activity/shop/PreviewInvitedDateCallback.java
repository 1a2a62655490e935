/*
 * Receives an InvitedDateEntity reply for ShopPreviewActivity and passes its data to showShopInfo
 * on success, without any loading indicator.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.shop.InvitedDateEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

class PreviewInvitedDateCallback extends ResponseCallback<InvitedDateEntity> {

    final ShopPreviewActivity activity;

    PreviewInvitedDateCallback(ShopPreviewActivity activity) {
        this.activity = activity;
    }


    /**
     * Errors are ignored: nothing is shown and showShopInfo is not called.
     */
    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
    }

    @Override
    public void onResponse(InvitedDateEntity response) {
        // An unsuccessful reply is dropped just as silently.
        if (response.isSuccess()) {
            InvitedDateEntity entity = response.getData();
            //显示
            activity.showShopInfo(entity);
        }
    }
}
