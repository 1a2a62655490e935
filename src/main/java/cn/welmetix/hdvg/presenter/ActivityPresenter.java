/*
 * Sends signed requests for one activity's item list and its details, and adds the activity id
 * given at construction to every request. The constructor casts the context to BaseActivity and
 * passes it to setActivity, so it must be given a BaseActivity or construction fails with a
 * ClassCastException.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class ActivityPresenter extends BaseManager {
    private final String TAG = "Activityesenter";
    Context context;
    /**
     * Sent as activityId by both requests and never changed after construction.
     */
    private String activityId;

    public ActivityPresenter(Context context, String activityId) {
        this.context = context;
        this.activityId = activityId;
        setActivity((BaseActivity) context);
    }

    /**
     * 获取活动商品列表
     */
    public void loadActivityItems(int curPage, String sort, boolean isNew, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("curPage", String.valueOf(curPage));
        // curPage is always sent, but sort is added only when StringUtils.isEmpty does not report
        // it empty.
        if (!StringUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        params = SignUtils.buildSignedParams(params, "hdapi.activity.item.list");
        // A null callback selects an ActivityItemCallback built with this presenter and isNew; a
        // non-null callback replaces it.
        HttpManager.newRequest().params(params).tag(tag).build().execute(
                callback == null? new ActivityItemCallback(this, isNew): callback
        );
    }

    /**
     * 获取活动信息
     */
    public void loadActivityInfo(RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        params = SignUtils.buildSignedParams(params, "hdapi.activity.info");
        HttpManager.newRequest().params(params).tag("activitiesList").build().execute(callback);
    }

    /**
     * Cancels requests tagged activitiesList, the tag loadActivityInfo always uses;
     * loadActivityItems requests are covered only when the caller passed that same tag.
     */
    public void cancelRequests() {
        HttpManager.getInstance().cancelTag("activitiesList");
    }
}
