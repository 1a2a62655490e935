/*
 * Handles the server reply to adding a product from the category edit flow. A reply marked
 * successful with non-null integer data shows a success toast, reloads the owning fragment's
 * product list and closes its add-product dialog. Any other reply only shows a failure toast, and
 * exceptions go to the shared error handler.
 */
package cn.welmetix.hdvg.fragment.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class AddProCallback extends ResponseCallback<BaseResponse<Integer>> {
    final CategoryEditCallback owner;

    AddProCallback(CategoryEditCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Request request) {
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<Integer> integerBaseResponse) {
        // A success flag with null data still counts as failure, and the null check keeps the
        // unboxing on the next line from throwing.
        if (integerBaseResponse.isSuccess() && integerBaseResponse.getData() != null) {
            int itemId = integerBaseResponse.getData();
            ToastUtils.showShort("添加成功");
            owner.fragment.loadProducts();
            owner.fragment.dismissAddProductDialog();
        } else {
            ToastUtils.showShort("添加失败,请稍后再试");
        }
    }

    @Override
    public void onFinish() {
    }
}
