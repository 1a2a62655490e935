/*
 * Default callback for loadTotalInfo. On a successful InvitedDateEntity it posts the nested data
 * under "shop_invited_data". Request errors post nothing.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.shop.InvitedDateEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class InvitedDateCallback extends ResponseCallback<InvitedDateEntity> {

    final ShopHomePresenter presenter;

    InvitedDateCallback(ShopHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(InvitedDateEntity response) {
        if (response.isSuccess()) {
            InvitedDateEntity data = response.getData();
            // A success without data still posts, as an all-zero entity, so subscribers receive an
            // object on every success.
            EventBus.getDefault().post(data == null ? new InvitedDateEntity(0, 0, 0, 0, 0)
                    : data, "shop_invited_data");
        }
    }
}
