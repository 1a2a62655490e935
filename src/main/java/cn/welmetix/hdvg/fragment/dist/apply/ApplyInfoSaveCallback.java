/*
 * Callback for saving the applicant's information in step 2. While the request runs, the host
 * activity shows its loading view. A successful response with data opens DistApplyPayActivity and
 * passes the returned DistApply under the key "entity"; any other outcome toasts the server
 * message.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import android.content.Intent;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistApplyPayActivity;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.DistApply;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class ApplyInfoSaveCallback extends ResponseCallback<BaseResponse<DistApply>> {
    final DistApplyStep2Frag owner;

    ApplyInfoSaveCallback(DistApplyStep2Frag owner) {
        this.owner = owner;
    }


    @Override
    public void onBefore(Request request) {
        ((BaseActivity) owner.context).showLoading();
    }


    @Override
    public void onError(Request request, Exception e) {

        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(BaseResponse<DistApply> response) {
        // A success that carries no data also falls to the else branch and toasts the response
        // message.
        if (response.isSuccess() && response.getData() != null) {
            /* 跳转到支付申请界面 */
            DistApply distApply = response.getData();

            // 打开租户申请支付界面
            Intent intent = new Intent(owner.context, DistApplyPayActivity.class);
            intent.putExtra("entity", distApply);
            // The pay screen is started from the owner fragment itself; owner.context is used only
            // to build the Intent and for the loading casts.
            owner.startActivity(intent);

        } else {
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity) owner.context).hideLoading();
    }
}
