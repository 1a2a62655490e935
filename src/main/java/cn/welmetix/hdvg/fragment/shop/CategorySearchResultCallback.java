package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistProWrapper;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * Shows search results in the fragment's list. The fragment's inline loading bar is visible while
 * the request runs, and the adapter's loading item is removed whatever the outcome. Exceptions go
 * to the shared error handler, and the empty text is not touched here.
 */
class CategorySearchResultCallback extends ResponseCallback<BaseResponse<DistProWrapper>> {
	final CategorySearchListener2 listener;
	
	CategorySearchResultCallback(CategorySearchListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public void onStart(Request request) {
		// The fragment's loadingBar may be null. In that case no progress is shown, and the same
		// check guards onFinish.
		if(listener.category.loadingBar != null){
			listener.category.loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		ErrorHandler.handleException(e);
	}
	
	@Override
	public void onSuccess(BaseResponse<DistProWrapper> response) {
		if(response.isSuccess() && response.getData() != null &&
				response.getData().getList() != null){
			// The results go in with the same true flag that CategoryPageCallback passes as
			// loadMore.
			listener.category.adapter.setItems(response.getData().getList(), true);
			listener.category.adapter.removeLoadingItem();
		}else{
			listener.category.adapter.removeLoadingItem();
		}
	}
	
	@Override
	public void onFinish() {
		if(listener.category.loadingBar != null){
			listener.category.loadingBar.setVisibility(View.GONE);
		}
	}
}
