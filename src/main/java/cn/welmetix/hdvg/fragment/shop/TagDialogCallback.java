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
 * For ShopProOnSellFrag, fetches tags and opens a tag-recommend dialog for the product row at the
 * saved position. The dialog is kept in the fragment's dialog field with the fragment as its
 * listener. The loading overlay is shown and hidden around the request, and exceptions go to the
 * shared error handler.
 */
class TagDialogCallback extends ResponseCallback<BaseResponse<List<TagEntity>>> {
	final ShopProOnSellFrag fragment;
	final Integer position;
	
	TagDialogCallback(ShopProOnSellFrag fragment, Integer position) {
		this.fragment = fragment;
		this.position = position;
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
	public void onSuccess(BaseResponse<List<TagEntity>> response) {
		if(response.isSuccess() && response.getData() != null && response.getData().size() > 0){
			// The dialog opens only for a non-null, non-empty id text. Otherwise the reply is
			// silently dropped. The id text is read a second time for the constructor.
			String tag = fragment.adapter.getItemIdText(position);
			if(tag != null && !tag.isEmpty()){
				fragment.dialog = new TagRecommendDialog(fragment.context,
						response.getData(), fragment.adapter.getItemIdText(position));
				fragment.dialog.setListener(fragment);
				fragment.dialog.show();
			}
		}else{
			// This branch covers both a failed reply and a successful reply with no tags. The
			// server message is shown in either case.
			ToastUtils.showShort(response.getMessage());
		}
	}
	
	@Override
	public void onFinish() {
		((BaseActivity) fragment.context).hideLoading();
	}
}
