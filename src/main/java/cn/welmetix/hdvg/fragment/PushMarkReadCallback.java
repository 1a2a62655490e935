/*
 * Marks a push message as read in the list after the server confirms it.
 */
package cn.welmetix.hdvg.fragment;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

// 回调接口
class PushMarkReadCallback extends ResponseCallback<BaseResponse> {

    final FmPushMsgManager fmPushMsgManager;

    PushMarkReadCallback(FmPushMsgManager fmPushMsgManager) {
        this.fmPushMsgManager = fmPushMsgManager;
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.isSuccess() && fmPushMsgManager.adapter != null) {
            // selectedPosition is read when the reply arrives and is set by
            // PushMsgItemClickListener on each tap; the adapter check covers a history that never
            // loaded.
            fmPushMsgManager.adapter.markReadAt(fmPushMsgManager.selectedPosition);
        }
    }

}
