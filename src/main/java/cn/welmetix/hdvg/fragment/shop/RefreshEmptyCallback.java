package cn.welmetix.hdvg.fragment.shop;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

/**
 * For ShopProOnSellFrag, handles the reply to an action on the checked items. On success the
 * checked rows are removed from the adapter. If none remain, the empty view is shown and the
 * select-all box is unchecked. A failed reply shows the server message in a Snackbar. Unlike the
 * category variants, the empty view is never hidden here.
 */
class RefreshEmptyCallback extends ResponseCallback<BaseResponse> {
	final ShopProOnSellFrag fragment;
	
	RefreshEmptyCallback(ShopProOnSellFrag fragment) {
		this.fragment = fragment;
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
			fragment.adapter.removeChecked();
			if(fragment.adapter.getItemCount() == 0){
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.allCheckBox.setChecked(false);
			}
		}else{
			Snackbar.make(fragment.allCheckBox, response.getMessage(), Snackbar.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) fragment.context).hideLoading();
	}
}
