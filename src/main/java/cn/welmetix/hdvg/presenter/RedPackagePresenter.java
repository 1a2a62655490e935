/*
 * Issues the signed promotion requests: a red-packet check for a price, and paged red-packet and
 * coupon lists. Each method builds its parameter map and signs it under the API method name. It
 * posts the map to the fixed API URL with the redPackage tag and hands the reply to a new callback
 * that publishes results on EventBus.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class RedPackagePresenter extends BaseManager {

    /**
     * Every callback casts this to PromotionActivity, so it must be one.
     */
    Context context;

    public RedPackagePresenter(Context context) {
        this.context = context;
    }

    // 查看是否有红包
    public  void loadHongbao(String price) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("after_price", price);
        params = SignUtils.buildSignedParams(params, "hdapi.coupon.getHongbao");
        HttpManager.newRequest().url("https://www.videomall.example/api").params(params).tag("redPackage").build()
                .execute(new RedPackageCallback2(this));
    }

    // 红包列表
    public  void loadRedPackageList(String pageNo, boolean loadMore) {
        Map<String, String> params = new HashMap<String, String>();
        // pageNo is sent as given; loadMore only decides whether the callback shows the loading
        // indicator at start.
        params.put("page_no", pageNo);
        params = SignUtils.buildSignedParams(params, "hdapi.user.bonus.list");
        HttpManager.newRequest().url("https://www.videomall.example/api").params(params).tag("redPackage").build()
                .execute(new RedPackageListCallback(this, loadMore));
    }

    // 优惠券列表
    public void loadCouponList(String pageNo, boolean loadMore) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_no", pageNo);
        params = SignUtils.buildSignedParams(params, "hdapi.user.coupon.list");
        HttpManager.newRequest().url("https://www.videomall.example/api").params(params).tag("redPackage").build()
                .execute(new CouponsCallback(this, loadMore));
    }

}
