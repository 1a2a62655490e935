/*
 * Loads the cancel reasons for one order and opens the reason dialog with them, showing the
 * loading overlay in the meantime. Gson parses the raw reply into untyped maps, so nested JSON
 * objects arrive as LinkedTreeMap.
 */
package cn.welmetix.hdvg.fragment.deal;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.okhttp.callback.StringCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Set;

class CancelReasonLoadCallback extends StringCallback {
    final DealFragment self;
    final String orderNo;

    CancelReasonLoadCallback(DealFragment fragment, String orderNo) {
        this.self = fragment;
        this.orderNo = orderNo;
    }

    @Override
    public void onBefore(Request request) {
        ((BaseActivity)self.context).showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(String resultInfo) {
        //解析Json，抓取取消原因
        HashMap<String, Object> map = new Gson().fromJson(resultInfo, HashMap.class);
        // If the reply has no data.reason object, no dialog opens and the user sees nothing
        // further.
        if(map.get("data") != null){
            LinkedTreeMap dataMap = (LinkedTreeMap)map.get("data");
            if(dataMap.get("reason") != null){
                LinkedTreeMap reasonMap = (LinkedTreeMap)dataMap.get("reason");
                // Each key becomes a radio button tag and its value becomes the label; for
                // example, {"other":"Other"} gives one button tagged other and labelled Other.
                // LinkedTreeMap keeps the JSON key order.
                Set<String> reasonKeys = reasonMap.keySet();
                self.showCancelReasonDialog(orderNo, reasonMap, reasonKeys);
            }
        }
    }

    @Override
    public void onAfter() {
        ((BaseActivity)self.context).hideLoading();
    }
}
