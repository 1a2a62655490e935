/*
 * Handles the red-packet lookup from RedPackagePresenter.loadHongbao. It shows and hides the
 * loading indicator on the presenter's context, which must be a PromotionActivity. A successful
 * response with data posts its list under onRedPackageList, the same tag the paged red-packet list
 * uses. Anything else shows the message as a short toast.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.PromotionActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.RedPackageBean;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * desc: 红包callback
 */
class RedPackageCallback2 extends ResponseCallback<BaseResponse<ArrayList<RedPackageBean>>> {

    final RedPackagePresenter presenter;

    RedPackageCallback2(RedPackagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {

        ((PromotionActivity) presenter.context).hideLoading();

    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        ((PromotionActivity) presenter.context).showLoading();

    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((PromotionActivity) presenter.context).hideLoading();
    }

    @Override public void onResponse(BaseResponse<ArrayList<RedPackageBean>> response) {
        // A success with null data falls through to the toast branch instead of posting.
        if (response.isSuccess() && response.getData() != null) {
            ArrayList<RedPackageBean> beans = response.getData();
            EventBus.getDefault().post(beans, "onRedPackageList");
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

}
