/*
 * Relays DistApi.getShopItems replies, routing each by the status that was requested. It drives
 * DistApi's progress bar instead of the owner's loading indicator, and failures go to
 * ErrorHandler.
 */
package cn.welmetix.hdvg.presenter;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class ShopItemCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {
    /**
     * Status passed to getShopItems; it selects the EventBus tag for the reply.
     */
    final String status;
    final DistApi owner;

    ShopItemCallback(DistApi distApi, String status) {
        this.owner = distApi;
        this.status = status;
    }

    @Override
    public void onStart(Request request) {
        // The bar is shown only when the owner's loading flag was set to true beforehand.
        if (owner.isLoading()) {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<DistProWrapper> distProBaseResponse) {
        // onsale posts under up_shelf_list and instock under down_shelf_list; any other status
        // drops the reply without posting.
        switch (status) {
            case "onsale":
                EventBus.getDefault().post(distProBaseResponse, "up_shelf_list");
                break;
            case "instock":
                EventBus.getDefault().post(distProBaseResponse, "down_shelf_list");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish() {
        // The null check covers a DistApi built with an activity, which has no progress bar.
        if (null != owner.progressBar) {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
