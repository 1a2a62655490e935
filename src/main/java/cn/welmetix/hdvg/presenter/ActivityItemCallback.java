/*
 * Relays an activity item list response through EventBus. A success with data goes out under
 * "activityItemListGetSuccess", tagged with isNew. A failed response or a request error posts an
 * empty string under "eventErrorItemActivities". presenter.context must be an
 * ActivityDetailListActivity, because the loading calls cast it.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.ActivityDetailListActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.promotion.ActivityItemResponse;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

class ActivityItemCallback extends ResponseCallback<BaseResponse<ActivityItemResponse>> {
    final boolean isNew;

    final ActivityPresenter presenter;

    ActivityItemCallback(ActivityPresenter presenter, boolean isNew) {
        this.presenter = presenter;
        this.isNew = isNew;
    }

    @Override
    public void onStart(Request request) {
        // A request with isNew true starts without the loading indicator, but onFinish still hides
        // it.
        if (!isNew) {
            ((ActivityDetailListActivity)presenter.context).showLoading();
        }
    }

    @Override
    public void onResponse(BaseResponse<ActivityItemResponse> response) {
        if (response.isSuccess() && response.getData() != null) {
            ActivityItemResponse data = response.getData();
            // Copies the flag into the posted data, since subscribers receive only the data
            // object.
            data.setNew(isNew);
            EventBus.getDefault().post(data, "activityItemListGetSuccess");
        } else {
            EventBus.getDefault().post("", "eventErrorItemActivities");
        }
    }

    @Override
    public void onFinish() {
        ((ActivityDetailListActivity)presenter.context).hideLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
        EventBus.getDefault().post("", "eventErrorItemActivities");
    }
}
