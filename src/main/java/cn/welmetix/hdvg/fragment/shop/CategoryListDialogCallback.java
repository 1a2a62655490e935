/*
 * Handles the reply to a category-list request by building a picker dialog over the returned
 * categories, with the fragment as the picker's listener. The host activity's loading overlay
 * covers the request from start to finish, and exceptions go to the shared error handler.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.shop.CategoryPickerDialog;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryWrapper;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import tv.gallatia.hdvg.R;

class CategoryListDialogCallback extends ResponseCallback<BaseResponse<CategoryWrapper>> {
	final ShopProOnSellFrag4Category category;
	
	CategoryListDialogCallback(ShopProOnSellFrag4Category category) {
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
	public void onSuccess(BaseResponse<CategoryWrapper> response) {
		// Three checks must all pass: the success flag, non-null data and a non-null list.
		// Otherwise a fixed toast is shown and no dialog appears. An empty but non-null list still
		// opens the picker.
		if(response.isSuccess() && response.getData() != null &&
				response.getData().getCategoryList() != null){
			// The picker is kept in the fragment's addDialog field, replacing any earlier
			// instance, so the fragment can reach it later.
			category.addDialog = new CategoryPickerDialog(category.context,
					R.style.MaterialDialogStyle, response.getData().getCategoryList());
			category.addDialog.setListener(category);
			category.addDialog.show();
		}else{
			ToastUtils.showShort("获取分类列表失败,请稍后再试");
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) category.context).hideLoading();
	}
}
