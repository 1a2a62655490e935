/*
 * Callback for saving a shop style from ShopStyleEditDialog. The dialog's context drives the
 * loading indicator; success shows a saved toast and dismisses the dialog, while failure shows a
 * failed toast and keeps the dialog open.
 */
package cn.welmetix.hdvg.activity.shop;

import com.squareup.okhttp.Request;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

/**
 * @desc：店铺风格设置回调
 */
class StyleSaveCallback extends ResponseCallback<BaseResponse<Integer>> {
    final ShopStyleEditDialog dialog;

    StyleSaveCallback(ShopStyleEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * dialog.context must be a BaseActivity here and in onAfter; any other context type makes the
     * cast throw.
     */
    @Override
    public void onBefore(Request request) {
        ((BaseActivity) dialog.context).showLoading();
    }

    @Override
    public void onAfter() {
        ((BaseActivity) dialog.context).hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<Integer> result) {
        if (result.isSuccess()) {
            ToastUtils.showShort("保存成功");
            dialog.dismiss();
        } else {
            ToastUtils.showShort("保存失败");
        }
    }
}
