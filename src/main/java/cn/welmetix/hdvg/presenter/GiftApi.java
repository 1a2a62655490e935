/*
 * Fetches the list of gifts to claim and submits a claim, with both requests tagged "gift".
 * fetchGiftList signs a map holding only the method name and falls back to GiftListCallback.
 * submitGiftOrder always reports through GiftCommitCallback. Both callbacks show and hide loading
 * through this object and publish their results on the event bus.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取礼品相关Api
 */
public class GiftApi extends BaseManager {

    private static final String TAG = GiftApi.class.getName();

    private Context context;

    public GiftApi(Context context) {
        this.context = context;
    }

    /**
     * 获取领取奖品列表
     *
     * @param tag
     * @param callback
     */
    public void fetchGiftList(Object tag, RequestCallback callback) {

        // createSignedParams builds the signed map with no business parameters.
        Map<String, String> params = SignUtils.createSignedParams("hdapi.topd.sendPresentGet");
        HttpManager.post()
                .params(params)
                .tag((Object) "gift")
                .build()
                .execute(callback == null ? new GiftListCallback(this) : callback);
    }

    /**
     * 提交奖品信息
     *
     * @param itemId
     * @param receiverName
     * @param mobile
     * @param address
     * @param userMemo
     */
    public void submitGiftOrder(String itemId, String receiverName, String mobile, String address, String address_detail, String userMemo) {

        Map<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("receiver_name", receiverName);
        // The two address parts are joined with no separator, so "Road 1" and "Room 2" give "Road
        // 1Room 2". concat throws NullPointerException if either part is null.
        params.put("addr", address.concat(address_detail));
        params.put("mobile", mobile);
        params.put("user_memo", userMemo);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.topd.sendPresentSubmit");
        HttpManager.post()
                .url("https://www.mall.example/api")
                .params(map)
                .tag((Object) "gift")
                .build()
                .execute(new GiftCommitCallback(this));
    }
}
