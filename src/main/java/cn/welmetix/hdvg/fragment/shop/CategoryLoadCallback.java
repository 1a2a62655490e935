/*
 * Applies one page of category products to the category fragment's list. A non-empty successful
 * reply advances pageIndex, converts the entities through convertToShelfList and hands them to the
 * adapter with the append flag. An empty or failed reply only drops the loading row. Success and
 * error both end by showing the empty view exactly when the adapter holds no items, and onFinish
 * always leaves edit mode.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.view.View;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

class CategoryLoadCallback extends ResponseCallback<BaseResponse<List<CategoryProEntity>>> {

    final ShopProOffSellFrag4Category category;
    final boolean append;

    CategoryLoadCallback(ShopProOffSellFrag4Category category, boolean append) {
        this.category = category;
        this.append = append;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        // Dropping the loading row on error stops a spinner from staying in the list, and the
        // empty view appears only if nothing was loaded before.
        category.adapter.removeLoadingItem();
        category.emptyView.setVisibility(category.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(BaseResponse<List<CategoryProEntity>> listBaseResponse) {
        if (listBaseResponse.isSuccess() && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
            // pageIndex only moves past pages that actually returned items.
            category.pageIndex++;

            List tmp = category.convertToShelfList(listBaseResponse);
            category.adapter.setItems(tmp, append);

            category.adapter.setLoading(false);
            // Fewer than a full page means there is nothing more to load
            if (category.adapter.getItemCount() < 10 || tmp.size() < 10) {
                category.adapter.removeLoadingItem();
            }

        } else {
            category.adapter.removeLoadingItem();
        }
        category.emptyView.setVisibility(category.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinish() {
        // onFinish runs after success and error alike, so every load hides the edit bar and the
        // complete menu item.
        category.editBarLayout.setVisibility(View.GONE);
        category.adapter.setEditMode(false);
        category.completeMenuItem.setVisible(false);
    }
}
