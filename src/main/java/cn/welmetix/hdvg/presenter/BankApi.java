/*
 * Sends the two bank-card requests through HttpManager: binding a card and reading the bound
 * card's info. Each call passes its field map and a method name to SignUtils.buildSignedParams and
 * sends the returned map as params, tagged with the caller's tag. Replies go to BindBankCallback
 * or BankInfoCallback, which post them on the EventBus, and the same tag lets cancelRequests drop
 * them.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class BankApi extends BaseManager {

    public BankApi(BaseActivity activity) {
        setActivity(activity);
    }

    public void bindBank(String bankUserName, String bankName, String fenxiaoYhk, String fenxiaoName, String fenxiaoCid, Object tag) {
        Map<String, String> data = new HashMap<>();
        data.put("bank_user_name", bankUserName);
        data.put("bank_name", bankName);
        data.put("fenxiao_yhk", fenxiaoYhk);
        data.put("fenxiao_name", fenxiaoName);
        data.put("fenxiao_cid", fenxiaoCid);

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.bindBank")).tag(tag).build().execute(new BindBankCallback(this));
    }

    /**
     * Sends an empty field map, so only what buildSignedParams returns goes with the
     * hdapi.topd.getBankInfo call.
     */
    public void getBankInfo(Object tag) {
        Map<String, String> data = new HashMap<>();

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.getBankInfo")).tag(tag).build().execute(new BankInfoCallback(this));
    }

    public void cancelRequests(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
