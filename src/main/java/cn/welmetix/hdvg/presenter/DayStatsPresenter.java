/*
 * Eagerly created singleton that sends three day-scoped requests. Each method puts the day number
 * as text under "day", passes the map and a method name to SignUtils.buildSignedParams, and
 * enqueues the signed map with the caller's tag and callback. Only the method name differs between
 * the three calls, so the caller's callback decides how each response is parsed.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class DayStatsPresenter extends BaseManager {


    /**
     * Created at class load; the private constructor leaves getInstance as the only way to reach
     * it.
     */
    private static DayStatsPresenter instance = new DayStatsPresenter();

    private DayStatsPresenter() {
    }

    public static DayStatsPresenter getInstance() {
        return instance;
    }

    public void getVisitors(int day, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // For example, day 7 is sent as the string "7".
        params.put("day", String.valueOf(day));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.fangke");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    public void getOrders(int day, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("day", String.valueOf(day));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.order");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    public void getDayData(int day, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("day", String.valueOf(day));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.dayget");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }
}
