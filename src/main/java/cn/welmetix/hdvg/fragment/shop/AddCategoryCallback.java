/*
 * Handles the reply to a category rename started from the add-category dialog. The host activity's
 * loading overlay is shown when the request starts and hidden when it finishes. Exceptions go to
 * the shared error handler.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class AddCategoryCallback extends ResponseCallback<BaseResponse> {
	final AddCategoryDialogListener listener;
	
	AddCategoryCallback(AddCategoryDialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onStart(Request request) {
		((BaseActivity) listener.category.context).showLoading();
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) listener.category.context).hideLoading();
	}
	
	@Override
	public void onError(Request request, Exception e) {
		ErrorHandler.handleException(e);
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		// The server message is toasted whether or not isSuccess() is true, and nothing else
		// changes.
		ToastUtils.showShort(response.getMessage());
	}
}
