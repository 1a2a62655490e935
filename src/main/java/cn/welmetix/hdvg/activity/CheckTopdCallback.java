/*
 * Checks the shop-opening application status for DistApplyStep1Activity and decides whether the
 * user may go on. An empty status or "finish" stops with a toast. Any other status opens
 * DistApplyStep2Activity with the returned DistApplyStatus. Failed replies show the server
 * message, and the loading indicator brackets the request.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistApplyStatus;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

class CheckTopdCallback extends ResponseCallback<BaseResponse<DistApplyStatus>> {
    final DistApplyStep1Activity activity;

    CheckTopdCallback(DistApplyStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistApplyStatus> response) {
        if (response.isSuccess() && response.getData() != null) {
            DistApplyStatus status = response.getData();
            // status.getStatus() must be non-null, since isEmpty and equals are called on it
            // directly. Example: "" takes the first branch and "finish" the second. Every other
            // non-empty string goes on to step 2.
            if(status.getStatus().isEmpty()){//空返回:申请状态异常，请联系客服！
                ToastUtils.showShort("您的开通状态异常,请联系客服");
            }else if(status.getStatus().equals("finish")){//申请状态为 finish
                ToastUtils.showShort("您已经开通过店铺了");
            }else{
                DistApplyStep2Activity.start2(activity,status);
            }
        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        activity.hideLoading();
    }
}
