package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * Like the other checked-item callbacks, removes the checked rows from the adapter after a
 * successful response and shows failures in a Snackbar. It also toggles the frame container so
 * that only one of the container and the empty text is visible at a time.
 */
class CategoryListStateCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag4Category category;
	
	CategoryListStateCallback(ShopProOnSellFrag4Category category) {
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
			// Both branches set both views. After a list becomes empty and then refills, the
			// container comes back and the empty text goes away. Example: removing the last 3 of 3
			// rows hides the container.
			if(category.adapter.getItemCount() == 0){
				category.emptyText.setVisibility(View.VISIBLE);
				category.frameContainer.setVisibility(View.GONE);
				category.allCheckBox.setChecked(false);
			}else{
				category.frameContainer.setVisibility(View.VISIBLE);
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
