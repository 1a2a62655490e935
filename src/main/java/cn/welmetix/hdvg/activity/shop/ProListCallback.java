/*
 * Fills the list of ShopTagEditActivity from a product request: a successful response with data
 * becomes a new TagAdapter stored in activity.tagStore, which TagClickListener and
 * TagDeleteCallback later read. No loading indicator is shown around this request.
 */
package cn.welmetix.hdvg.activity.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

class ProListCallback extends ResponseCallback<BaseResponse<List<ShopHomeProEntity>>> {
    final ShopTagEditActivity activity;

    ProListCallback(ShopTagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<List<ShopHomeProEntity>> result) {
        if (result.isSuccess() && result.getData() != null) {
            List<ShopHomeProEntity> list = result.getData();
            activity.tagStore = new TagAdapter(activity, list);
            activity.recyclerView.setAdapter(activity.tagStore);
        } else {
            // Failure or missing data leaves any earlier adapter in place and only shows the
            // no-products toast.
            ToastUtils.showShort("暂无相关商品");
        }
    }
}
