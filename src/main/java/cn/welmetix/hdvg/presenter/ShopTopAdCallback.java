/*
 * Default callback for loadActiveTags. A successful response whose list is non-null and non-empty
 * is posted under "shop_top_activities". An empty list, a failure or a request error posts
 * nothing.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.ShopHomeTopAdEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

import org.simple.eventbus.EventBus;

class ShopTopAdCallback extends ResponseCallback<BaseResponse<List<ShopHomeTopAdEntity>>> {

    final ShopHomePresenter presenter;

    ShopTopAdCallback(ShopHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(BaseResponse<List<ShopHomeTopAdEntity>> response) {
        // The size check means subscribers never receive an empty list from this callback.
        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
            List<ShopHomeTopAdEntity> data = response.getData();
            EventBus.getDefault().post(data, "shop_top_activities");
        }
    }
}
