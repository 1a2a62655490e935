/*
 * Loads a frozen-order summary into IncomeFreezeFrag. The host activity's loading overlay brackets
 * the request, then a successful body puts the formatted frozen amount in freezeText and the order
 * list in the fragment's recyclerView. The fragment's context is cast to BaseActivity in onStart
 * and onFinish, so it must be one.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.FreezeOrderAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.FreezeOrderEntityWrapper;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 冻结订单数据加载回调
 */
class FreezeOrderCallback extends ResponseCallback<BaseResponse<FreezeOrderEntityWrapper>> {

    final IncomeFreezeFrag fragment;

    FreezeOrderCallback(IncomeFreezeFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Request request) {
        ((BaseActivity)fragment.context).showLoading();
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fragment.context).hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<FreezeOrderEntityWrapper> response) {
        // A response with a failed flag or null data updates nothing on screen.
        if (response.isSuccess() && response.getData() != null) {
            FreezeOrderEntityWrapper body = response.getData();
            fragment.freezeText.setText(StringUtils.formatCash(fragment.context, body.getFreeze()));
            List<FreezeOrderEntityWrapper.Order> list = body.getOrder();
            if (list != null && list.size() > 0) {
                // The adapter is built only on the first non-empty order list; once frozenAdapter
                // exists, a later list is not passed to it.
                if (fragment.frozenAdapter == null) {
                    fragment.frozenAdapter = new FreezeOrderAdapter(fragment.context, list);
                    fragment.recyclerView.setAdapter(fragment.frozenAdapter);
                }
            }
        }
    }
}
