package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * Handles the reply to an action on the checked items. On success the checked rows are removed
 * locally from the adapter and the empty text is updated. On failure the server message appears in
 * a Snackbar anchored to the select-all check box.
 */
class CategoryListRefreshCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag4Category category;
	
	CategoryListRefreshCallback(ShopProOnSellFrag4Category category) {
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
			// If no rows remain, the empty text is shown and the select-all box is unchecked. If
			// the box was checked, this fires any change listener attached to it.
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
