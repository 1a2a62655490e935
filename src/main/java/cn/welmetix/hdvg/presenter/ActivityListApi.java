/*
 * Requests the activity list for one tab. The tab id goes in as its decimal string, the map is
 * signed for "hdapi.activity.list", and the post, tagged "activities", is handed straight to the
 * caller's callback.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动列表Api
 */
public class ActivityListApi extends BaseManager {

    public void loadActivities(int tabId, RequestCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("tabId", String.valueOf(tabId));

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.activity.list");
        HttpManager.post().params(map).tag((Object) "activities").build().execute(callback);
    }

}
