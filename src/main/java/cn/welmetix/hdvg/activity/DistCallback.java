/*
 * Fills the distributor home screen from the main response: the counts of invited users, buyers
 * and orders, the profit figures, and the logo image loaded by Universal Image Loader with shared
 * display options. A failed response or null data resets the three counts to zero and leaves the
 * rest untouched.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistMainWrapper;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.ui.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

class DistCallback extends ResponseCallback<BaseResponse<DistMainWrapper>> {
    final DistActivity activity;

    DistCallback(DistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(BaseResponse<DistMainWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            DistMainWrapper data = response.getData();
            activity.showCounts(data.getInvitedCount(), data.getBuyerCount(), data.getOrderCount());
            activity.showProfit(data);
            ImageLoader.getInstance().displayImage(data.getImgUrl(), activity.logoView, ImageOptions.getDisplayOptions());
        } else {
            activity.showCounts(0, 0, 0);
        }
    }
}
