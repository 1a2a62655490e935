/*
 * Loads a shop's product categories into the category fragment's list, showing the host activity's
 * loading indicator from request start to finish. A successful reply with at least one category
 * gets a placeholder row put in front and replaces the fragment's adapter, which
 * CategoryClickListener then reads on taps; any other reply shows a toast instead.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.CategoryAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryEntity;
import cn.welmetix.hdvg.model.shop.CategoryWrapper;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import java.util.List;

class CategoryCallback extends ResponseCallback<BaseResponse<CategoryWrapper>> {
    final ShopProCategoryFrag fragment;

    CategoryCallback(ShopProCategoryFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        ((BaseActivity) fragment.context).showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<CategoryWrapper> result) {
        // Only a success with a non-empty list is shown; null data, a null list and an empty list
        // all fall through to the toast.
        if (result.isSuccess() && result.getData() != null && result.getData().getCategoryList() != null && result.getData().getCategoryList().size() > 0) {
            CategoryWrapper data = result.getData();
            List<CategoryEntity> categoryList = result.getData().getCategoryList();
            // The received list is changed in place: a placeholder with id 0 goes to index 0, its
            // count taken from other's otherCount or 0 when other is null, so three categories
            // become four rows.
            categoryList.add(0, new CategoryEntity(0, "未分类", 0, data.getOther() == null ? 0 : data.getOther().getOtherCount()));
            fragment.categoryAdapter = new CategoryAdapter(fragment.context, categoryList);
            fragment.recyclerView.setAdapter(fragment.categoryAdapter);
        } else {
            ToastUtils.show("暂无相关信息");
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity)fragment.context).hideLoading();
    }
}
