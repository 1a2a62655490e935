/*
 * Response callback for a request about one shop item. It shows the host activity's loading
 * indicator on start, hides it on finish and passes exceptions to ErrorHandler. On any response it
 * toasts the server message, and only when the response reports success does it remove the tag at
 * the stored position from the fragment's tag adapter. fragment.context must be a BaseActivity for
 * the loading calls.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

//请求成功后从列表中移除对应项
class ShopActionCallback extends ResponseCallback<BaseResponse> {
    final ShopHomeProFrag fragment;
    /**
     * Adapter position captured when the request was made; removeTag uses it unchanged when the
     * response arrives.
     */
    final int position;

    ShopActionCallback(ShopHomeProFrag host, int pos) {
        fragment = host;
        position = pos;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtils.showShort(response.getMessage());
        if (response.isSuccess()) {
            fragment.tagAdapter.removeTag(position);
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }
}
