/*
 * Handles the response for one page of the activity detail list and writes into fields and views
 * of ActivityDetailListActivity. A successful response with data sets the title and header image
 * and appends the page's items. Any other response shows the server message and closes the screen.
 * Network and parsing errors go to ErrorHandler instead.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.promotion.ActivitiyFirstPageBean;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ActivityDetailCallback extends ResponseCallback<BaseResponse<ActivitiyFirstPageBean>> {
    final ActivityDetailListActivity activity;

    ActivityDetailCallback(ActivityDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }

    @Override
    public void onResponse(BaseResponse<ActivitiyFirstPageBean> response) {
        if (response.isSuccess() && response.getData() != null) {
            ActivitiyFirstPageBean data = response.getData();
            activity.showTitle(data.getActivityName());
            ImageLoaderUtils.loadLandImage(activity, data.getImage(), activity.headImage);
            // page advances only when items arrive, so an empty page leaves it unchanged and the
            // next load asks for the same page number.
            if (data.getContent() != null && data.getContent().size() > 0) {
                activity.page++;
                activity.adapter.addItems(data.getContent());
            }
        } else {
            // Reached both for a failed response and for a successful one whose data is null.
            ToastUtils.showShort(response.getMessage());
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }
}
