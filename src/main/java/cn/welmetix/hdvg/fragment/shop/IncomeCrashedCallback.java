/*
 * Loads withdrawn-amount data into IncomeFreezeFrag, mirroring FreezeOrderCallback. The activity
 * loading overlay brackets the request, freezeText gets body.getFreeze() formatted as cash, and
 * the cashed list reaches the fragment's recyclerView through withdrawAdapter. Both callbacks
 * write the same freezeText and recyclerView, so the last setAdapter call decides which list is
 * shown.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.CashedAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.IncomeCrashedEntityWrapper;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 已提现金额请求回调
 */
class IncomeCrashedCallback extends ResponseCallback<BaseResponse<IncomeCrashedEntityWrapper>> {

    final IncomeFreezeFrag fragment;

    IncomeCrashedCallback(IncomeFreezeFrag fragment) {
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
    public void onSuccess(BaseResponse<IncomeCrashedEntityWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            IncomeCrashedEntityWrapper body = response.getData();
            // freezeText is reused for this amount, read through this body's getFreeze.
            fragment.freezeText.setText(StringUtils.formatCash(fragment.context, body.getFreeze()));
            List<IncomeCrashedEntityWrapper.Cashed> list = body.getCashedList();
            if (list != null && list.size() > 0) {
                // Only the first non-empty list creates and attaches withdrawAdapter; later lists
                // are not applied once it exists.
                if (fragment.withdrawAdapter == null) {
                    fragment.withdrawAdapter = new CashedAdapter(fragment.context, list);
                    fragment.recyclerView.setAdapter(fragment.withdrawAdapter);
                }
            }
        }
    }
}
