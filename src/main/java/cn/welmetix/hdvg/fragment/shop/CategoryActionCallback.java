/*
 * Tracks a category request issued by the fragment. The host activity's loading overlay wraps the
 * request, exceptions go to the shared error handler, and the server's message is toasted. The
 * context must be a BaseActivity, or the casts in onStart and onFinish throw.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class CategoryActionCallback extends ResponseCallback<BaseResponse>{
	final ShopProOnSellFrag4Category category;
	
	CategoryActionCallback(ShopProOnSellFrag4Category category) {
		this.category = category;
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
		ToastUtils.showShort(response.getMessage());
		// Only a successful response closes the add dialog, so after a failure the dialog stays
		// open for another try.
		if(response.isSuccess()){
			category.dismissAddDialog();
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) category.context).hideLoading();
	}
}
