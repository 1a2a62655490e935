/*
 * Loads the category list for sorting. It signs a request for all fields ("*") under
 * "hdapi.cat.get.list", sends it to a fixed URL tagged "sort", and lets SortListCallback report
 * through EventBus. cancelRequests cancels by that same tag, so the two strings must stay equal.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class SortPresenter extends BaseManager {

    public SortPresenter(BaseActivity activity) {
        setActivity(activity);
    }

    public void loadSortList() {
        Map<String, String> map = new HashMap<>();
        map.put("fields", "*");
        Map<String, String> signParams = SignUtils.buildSignedParams(map, "hdapi.cat.get.list");
        HttpManager.request()
                .url("https://www.storefront.example/api")
                .params(signParams)
                .tag("sort")
                .build()
                .enqueue(new SortListCallback(SortPresenter.this));
    }

    public void cancelRequests() {
        HttpManager.cancel().cancelTag("sort");
    }
}
