/*
 * Loads the level-one categories for a CategoriesDialog, with the dialog's progress bar visible
 * during the request and hidden after it. A successful, non-empty response builds a
 * CategoryL1Adapter and sets it on the dialog's recycler view. The adapter is stored in
 * host.adapter, which ProItemClickListener reads when a category is tapped.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

import cn.welmetix.hdvg.adapter.shop.CategoryL1Adapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryL1Entity;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

class CategoryLoadCallback2 extends ResponseCallback<BaseResponse<List<CategoryL1Entity>>> {
    final CategoriesDialog host;

    CategoryLoadCallback2(CategoriesDialog host) {
        this.host = host;
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<List<CategoryL1Entity>> response) {
        // A failed, null or empty result leaves host.adapter as it was, possibly null, and shows
        // nothing to the user.
        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
            List<CategoryL1Entity> categoryL1Entities = response.getData();
            host.adapter = new CategoryL1Adapter(host.context, categoryL1Entities);
            host.recyclerView.setAdapter(host.adapter);
        }
    }

    @Override
    public void onBefore(Request request) {
        host.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfter() {
        host.progressBar.setVisibility(View.GONE);
    }
}
