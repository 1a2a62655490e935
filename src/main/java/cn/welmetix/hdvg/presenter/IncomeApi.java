/*
 * Requests income figures. The income summary and the frozen-cash list carry no business
 * parameters, while the frozen-order list and the income/expense list are paged. Each request is
 * signed under its own method name and posted with the caller's tag and callback, both passed on
 * unchanged, so a null callback is not replaced here.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 收益相关Api
 */
public class IncomeApi extends BaseManager {

    /**
     * Eager singleton; the private constructor keeps other code from creating a second instance.
     */
    private static IncomeApi instance = new IncomeApi();

    private IncomeApi() {
        /* private constructor */
    }

    public static IncomeApi getInstance() {

        return instance;
    }

    /**
     * 我的收益
     *
     * @param tag
     * @param callback
     */
    public void fetchIncome(Object tag, RequestCallback callback) {

        Map<String, String> params = SignUtils.createSignedParams("hdapi.topd.income");

        HttpManager.post().params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 冻结订单列表
     *
     * @param tag
     * @param callback
     */
    public void fetchOrderFreeze(int pageNo, int pageSize, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        // Paging values go in as decimal strings, so pageNo 1 and pageSize 20 send "1" and "20";
        // neither is range-checked here.
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.api.topd.orderFreeze");

        HttpManager.post()
                .params(map)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 冻结资金列表
     *
     * @param tag
     * @param callback
     */
    public void fetchCashFreeze(Object tag, RequestCallback callback) {

        // Like fetchIncome, only the method name is signed.
        Map<String, String> params = SignUtils.createSignedParams("hdapi.api.topd.cashFreeze");

        HttpManager.post()
                .params(params)
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 收支列表
     *
     * @param tag
     * @param callback
     */
    public void fetchInOut(int pageNo, int pageSize, Object tag, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        // Same paging keys and encoding as fetchOrderFreeze.
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.api.topd.inout");

        HttpManager.post()
                .params(map)
                .tag(tag)
                .build()
                .execute(callback);
    }
}
