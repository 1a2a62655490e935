/*
 * Handles the reply to a request that creates a shop tag, with the activity's loading indicator
 * shown before the request and hidden after it. The server's message is always toasted. When the
 * reply carries a usable id, the category picker closes and the new tag goes out on the event bus.
 */
package cn.welmetix.hdvg.activity.shop;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.TagEntity;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

class AddTagCallback extends ResponseCallback<BaseResponse<Integer>> {

    /**
     * Name and description sent with the request, kept here so the new tag can be built from the
     * reply's id alone.
     */
    final String name;
    final String description;
    final ShopActivity activity;

    AddTagCallback(ShopActivity activity, String name, String description) {
        this.activity = activity;
        this.name = name;
        this.description = description;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<Integer> response) {
        ToastUtils.showShort(response.getMessage());
        // A null id and an id of -1 are both treated as failure, so only the toast happens.
        if (response.isSuccess() && response.getData() != null && response.getData() != -1) {
            activity.dismissCategoryPicker();
            int id = response.getData();
            List<TagEntity> newList = new ArrayList<>();
            TagEntity added = new TagEntity(id, name, description, -1, new ArrayList<>(), null);
            newList.add(0, added);
            // Subscribers under "shop_added_tag" receive a one-element list, not a bare entity.
            EventBus.getDefault().post(newList, "shop_added_tag");
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
