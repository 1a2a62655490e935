/*
 * Handles one page of the red-packet list from RedPackagePresenter.loadRedPackageList, with the
 * loading indicator on the presenter's context, which must be a PromotionActivity. A successful
 * response with data posts its coupons under onRedPackageList. A failure or missing data toasts
 * the message.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.PromotionActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.RedPackageBean;
import cn.welmetix.hdvg.model.order.RedpackageResponse;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

class RedPackageListCallback extends ResponseCallback<BaseResponse<RedpackageResponse>> {

    final RedPackagePresenter presenter;
    final boolean loadMore;

    RedPackageListCallback(RedPackagePresenter presenter, boolean loadMore) {
        this.presenter = presenter;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        ((PromotionActivity) presenter.context).hideLoading();

    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        // Load-more fetches skip showing the indicator, while onFinish and onError still hide it.
        if (!loadMore) {
            ((PromotionActivity) presenter.context).showLoading();
        }

    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ((PromotionActivity) presenter.context).hideLoading();
    }

    @Override public void onResponse(BaseResponse<RedpackageResponse> response) {
        if (response.isSuccess() && response.getData() !=null) {
            ArrayList<RedPackageBean> beans = response.getData().getCoupons();

            // A null coupon list inside present data becomes an empty list, so subscribers get an
            // empty page instead of nothing; a failure posts nothing.
            if (beans == null)
                beans = new ArrayList<RedPackageBean>();
            EventBus.getDefault().post(beans, "onRedPackageList");
        } else {
            ToastUtils.showLong(response.getMessage());
        }
    }

}
