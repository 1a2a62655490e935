package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Receives one page of category products and feeds it to the adapter. The fragment's page counter
 * is shared state that advances here. No loading overlay is used. After success or error, onFinish
 * always leaves edit mode.
 */
class CategoryPageCallback extends ResponseCallback<BaseResponse<List<CategoryProEntity>>> {
	final ShopProOnSellFrag4Category category;
	/**
	 * Passed unchanged to adapter.setItems to choose how the new page is combined with rows
	 * already shown.
	 */
	final boolean loadMore ;
	
	CategoryPageCallback(ShopProOnSellFrag4Category category, boolean loadMore) {
		this.category = category;
		this.loadMore = loadMore;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		ErrorHandler.handleException(e);
	}
	
	@Override
	public void onSuccess(BaseResponse<List<CategoryProEntity>> response) {
		// The page counter only advances when a non-empty page arrives. An empty or failed reply
		// leaves it unchanged and only removes the loading item.
		if(response.isSuccess() && response.getData() != null && response.getData().size() > 0){
			category.page++;
			List array = category.toShelfList(response);
			category.adapter.setItems(array, loadMore);
			category.adapter.setLoading(false);
	
			// Ten is the threshold. Example: 7 items arrive, fewer than 10, so the loading item is
			// removed. Example: 10 arrive and the adapter holds 30, so it is kept for the next
			// page.
			if(category.adapter.getItemCount() < 10 || array.size() < 10){
				category.adapter.removeLoadingItem();
			}
		}else{
			category.adapter.removeLoadingItem();
		}
		category.emptyText.setVisibility(category.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onFinish() {
		// Runs after either outcome, hiding the edit bar, turning off editing on every row and
		// hiding the complete menu item.
		category.editBar.setVisibility(View.GONE);
		category.adapter.setAllEditing(false);
		category.completeMenuItem.setVisible(false);
	}
}
