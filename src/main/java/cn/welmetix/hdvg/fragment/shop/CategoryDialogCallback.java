/*
 * Handles the reply to a category-list request made by the on-sale fragment, with a blocking
 * loading indicator shown in onStart and hidden in onFinish. A reply carrying a non-null category
 * list builds a CategoryPickerDialog, stores it in the fragment's pendingDialog field, registers
 * the fragment as its listener and shows it. Any other reply shows a failure toast instead.
 */
package cn.welmetix.hdvg.fragment.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.shop.CategoryPickerDialog;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.CategoryWrapper;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import tv.gallatia.hdvg.R;

class CategoryDialogCallback extends ResponseCallback<BaseResponse<CategoryWrapper>> {
    final ShopProOnSellFrag owner;

    CategoryDialogCallback(ShopProOnSellFrag owner) {
        this.owner = owner;
    }

    /**
     * The context is cast to BaseActivity, so the fragment must be hosted by one or this throws
     * ClassCastException.
     */
    @Override
    public void onStart(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<CategoryWrapper> categoryWrapperBaseResponse) {
        // All three levels are null-checked, but an empty non-null list still opens the dialog.
        if (categoryWrapperBaseResponse.isSuccess() && categoryWrapperBaseResponse.getData() != null && categoryWrapperBaseResponse.getData().getCategoryList() != null) {
            owner.pendingDialog = new CategoryPickerDialog(owner.context, R.style.MaterialDialogStyle, categoryWrapperBaseResponse.getData().getCategoryList());
            owner.pendingDialog.setListener(owner);
            owner.pendingDialog.show();
        } else {
            ToastUtils.showShort("获取分类列表失败,请稍后再试");
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
