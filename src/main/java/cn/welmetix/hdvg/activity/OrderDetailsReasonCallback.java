/*
 * Fetches cancel reasons as raw JSON and parses them with Gson into untyped maps. When both "data"
 * and its "reason" object are present, it opens the cancel-reason dialog with that map and its key
 * set; otherwise nothing is shown.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.StringCallback;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Set;

/**
 * Callback to get cancel reason
 */
class OrderDetailsReasonCallback extends StringCallback {

    final OrderDetailsActivity activity;

    OrderDetailsReasonCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // Parsed into a raw HashMap, Gson turns nested JSON objects into LinkedTreeMap, which the
        // casts below depend on. A non-object "data" or "reason" would make a cast throw.
        HashMap resultMap = gson.fromJson(result, HashMap.class);

        if (resultMap.get("data") != null) {
            LinkedTreeMap dataMap = (LinkedTreeMap) resultMap.get("data");
            if (dataMap.get("reason") != null) {
                LinkedTreeMap reasonMap = (LinkedTreeMap) dataMap.get("reason");
                // For {"data":{"reason":{"k1":"v1"}}}, the set is {"k1"}, and the map is passed
                // along so the dialog can look up each value.
                Set set = reasonMap.keySet();

                activity.showCancelReasonDialog(reasonMap, set);
            }
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
