/*
 * Reports the outcome of a recommend request with fixed toast messages. Only a successful reply
 * dismisses the fragment's menu dialog, so after a failure the dialog remains open. The host
 * activity's loading overlay is shown and hidden around the request, and exceptions go to the
 * shared error handler.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

class CategoryRecommendCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag4Category category;
	
	CategoryRecommendCallback(ShopProOnSellFrag4Category category) {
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
		if(response.isSuccess()){
			ToastUtils.showShort("推荐成功");
			category.dismissMenuDialog();
		}else{
			ToastUtils.showShort("推荐失败,请稍后再试");
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) category.context).hideLoading();
	}
}
