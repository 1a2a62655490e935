/*
 * Loads the push message history into FmPushMsgManager. A non-empty result replaces the fragment's
 * adapter with a new PushHistoryAdapter and hides the null frame; an empty list or a failed reply
 * shows the null frame instead. The adapter field stays null until the first non-empty load, which
 * is why the item listeners and PushMarkReadCallback check it before using it.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.PushHistoryAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.push.PushHistory;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import java.util.List;

// 回调接口
class PushHistoryCallback extends ResponseCallback<BaseResponse<List<PushHistory>>> {

    final FmPushMsgManager fmPushMsgManager;

    PushHistoryCallback(FmPushMsgManager fmPushMsgManager) {
        this.fmPushMsgManager = fmPushMsgManager;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        ((BaseActivity) fmPushMsgManager.context).showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        // The error is only reported; the list and the null frame keep their current state.
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<List<PushHistory>> response) {
        if (response.isSuccess() && response.getData() != null) {
            List<PushHistory> list = response.getData();
            if (list.size() > 0) {
                // A new adapter is built on every load, so the list shows only this result.
                fmPushMsgManager.adapter = new PushHistoryAdapter(list);
                fmPushMsgManager.recyclerView.setAdapter(fmPushMsgManager.adapter);
                fmPushMsgManager.nullFrame.setVisibility(View.GONE);
            } else {
                fmPushMsgManager.nullFrame.setVisibility(View.VISIBLE); //未查询到记录
            }
        } else {
            fmPushMsgManager.nullFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        ((BaseActivity) fmPushMsgManager.context).hideLoading();
    }

}
