package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * Moves a product to the top once the server accepts. On success, the adapter row at the saved
 * position moves to index 0 and the list scrolls to the top. A failed response changes nothing and
 * shows no message.
 */
class CategoryScrollToTopCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag4Category category;
	/**
	 * This is the adapter index captured when the request was made. The reply moves whatever row
	 * is at that index at that time.
	 */
	final int position;
	
	CategoryScrollToTopCallback(ShopProOnSellFrag4Category category, int position) {
		this.category = category;
		this.position = position;
	}
	
	@Override
	public void onStart(Request request) {
		((BaseActivity) category.context).showLoading();
	}
	
	@Override
	public void onError(Request request, Exception e) {
		ErrorHandler.handleException(e);
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		if(response.isSuccess()){
			category.adapter.moveItem(position, 0);
			category.recyclerView.scrollToPosition(0);
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) category.context).hideLoading();
	}
}
