package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.shop.TagRecommendDialog;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.TagEntity;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * After fetching the tag list for a product row, opens a tag-recommend dialog for that row. The
 * dialog is kept in the fragment's menuDialog field with the fragment as its listener. The host
 * activity's loading overlay is shown and hidden around the request, and exceptions go to the
 * shared error handler.
 */
class CategoryTagCallback extends ResponseCallback<BaseResponse<List<TagEntity>>> {
	final ShopProOnSellFrag4Category category;
	final Integer position;
	
	CategoryTagCallback(ShopProOnSellFrag4Category category, Integer position) {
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
	public void onSuccess(BaseResponse<List<TagEntity>> response) {
		if(response.isSuccess() && response.getData() != null && response.getData().size() > 0){
			// The dialog opens only when the row's id string is non-null and non-empty. Otherwise
			// nothing is shown, not even a toast. The id is read again for the constructor at the
			// same position.
			String tag = category.adapter.getItemIdString(position);
			if(tag != null && !tag.isEmpty()){
				category.menuDialog = new TagRecommendDialog(category.context,
						response.getData(), category.adapter.getItemIdString(position));
				category.menuDialog.setListener(category);
				category.menuDialog.show();
			}
		}else{
			// This branch covers both a failed reply and a successful reply with an empty or
			// missing tag list. The server message is shown in either case.
			ToastUtils.showShort(response.getMessage());
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) category.context).hideLoading();
	}
}
