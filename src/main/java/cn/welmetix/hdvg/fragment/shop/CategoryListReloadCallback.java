package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * Applies the result of a request on the checked items. On success the adapter drops its checked
 * rows itself rather than reloading from the server. A failed response shows the server message in
 * a Snackbar on the select-all box. The loading overlay is shown and hidden around the request.
 */
class CategoryListReloadCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag4Category category;
	
	CategoryListReloadCallback(ShopProOnSellFrag4Category category) {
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
			category.adapter.removeChecked();
			// An empty list shows the empty text and clears the select-all box. Otherwise the
			// empty text is hidden again.
			if(category.adapter.getItemCount() == 0){
				category.emptyText.setVisibility(View.VISIBLE);
				category.allCheckBox.setChecked(false);
			}else{
				category.emptyText.setVisibility(View.GONE);
			}
		}else{
			Snackbar.make(category.allCheckBox, response.getMessage(), Snackbar.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) category.context).hideLoading();
	}
}
