package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * For ShopProOnSellFrag, moves a shelf entry to the top after the server accepts, using the
 * adapter index saved at creation. It then scrolls the list to index 0. A failed reply changes
 * nothing and shows no message. The loading overlay surrounds the request.
 */
class ScrollToTopCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag fragment;
	final int position;
	
	ScrollToTopCallback(ShopProOnSellFrag fragment, int position) {
		this.fragment = fragment;
		this.position = position;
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
		if(response.isSuccess()){
			fragment.adapter.moveShelf(position, 0);
			fragment.recyclerView.scrollToPosition(0);
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) fragment.context).hideLoading();
	}
}
