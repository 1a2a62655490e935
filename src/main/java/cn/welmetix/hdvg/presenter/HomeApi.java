/*
 * Requests the home page, its recommended list and its hot list, all signed with SignUtils and
 * tagged "home". fetchHome uses the caller's callback or HomeListCallback. fetchRecommend and
 * fetchHot send the same parameters to the same method name and differ only in their callback,
 * which decides the event tag the result is posted under.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页相关Api
 */
public class HomeApi extends BaseManager {

    private BaseActivity activity;

    public HomeApi(BaseActivity activity) {
        this.activity = activity;
        setActivity(activity);
    }

    /**
     * 获取首页数据
     *
     * @param tag
     * @param callback 为null时使用默认回调
     */
    public void fetchHome(Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.index");

        HttpManager.post().params(map)
                .tag((Object) "home")
                .build()
                .execute(callback == null ? new HomeListCallback(this) : callback);
    }

    public void fetchRecommend(String widgetsId, int page) {
        Map<String, String> params = new HashMap<>();
        // The page number goes in as a decimal string, so 2 becomes "2"; nothing checks its range.
        params.put("curPage", String.valueOf(page));
        params.put("widgetsId", widgetsId);

        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.widgets.app_bh6");

        HttpManager.post().params(map)
                .tag((Object) "home")
                .build()
                .execute(new HomeRecommendCallback(this));
    }

    public void fetchHot(String widgetsId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curPage", String.valueOf(page));
        params.put("widgetsId", widgetsId);

        // Same method and parameters as fetchRecommend; only HomeHotCallback tells the hot results
        // apart.
        Map<String, String> map = SignUtils.buildSignedParams(params, "hdapi.widgets.app_bh6");

        HttpManager.post().params(map)
                .tag((Object) "home")
                .build()
                .execute(new HomeHotCallback(this));
    }

}
