/*
 * Handles the tag list response. A success with non-null data goes to the fragment's showTags and
 * hides the empty view; any other outcome, including success with null data, shows the empty view.
 * Exceptions go to ErrorHandler, and onFinish stops the pull-to-refresh spinner.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.TagEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

//处理响应结果回调接口
class TagListCallback extends ResponseCallback<BaseResponse<List<TagEntity>>> {
    final ShopHomeProFrag fragment;

    TagListCallback(ShopHomeProFrag host) {
        fragment = host;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<List<TagEntity>> response) {
        // An empty but non-null list still counts as data: it reaches showTags and the empty view
        // is hidden.
        if (response.isSuccess() && response.getData() != null) {
            List<TagEntity> tags = response.getData();
            fragment.showTags(tags);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {//停止刷新动画
        // refreshLayout may be null here, so the spinner is stopped only when it exists.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
