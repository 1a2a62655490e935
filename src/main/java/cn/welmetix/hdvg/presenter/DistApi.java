/*
 * Builds the distributor dashboard's six tile actions and sends the shop-item requests: listing by
 * status, taking items off or putting them on sale, reading shop info, deleting items and removing
 * an item from a custom group. Each request passes a field map and a method name through
 * SignUtils.buildSignedParams and executes on HttpManager. getShopItems uses its own
 * ShopItemCallback, which reads loading and progressBar from this object; the other calls take the
 * caller's RequestCallback. The item-list calls share the tag dist_pro_list, so cancelRequests
 * with that tag drops them together.
 */
package cn.welmetix.hdvg.presenter;

import android.widget.ProgressBar;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.dist.DistAction;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;
import cn.welmetix.hdvg.utils.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class DistApi extends BaseManager {

    /**
     * Read by ShopItemCallback.onStart: when true, the progress bar is made visible as a list
     * request starts. It changes only through setLoading.
     */
    private boolean loading;
    /**
     * Package-visible so ShopItemCallback can show and hide it. It stays null when the activity
     * constructor is used, and ShopItemCallback.onFinish skips hiding it then.
     */
    ProgressBar progressBar;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public DistApi(BaseActivity activity) {
        setActivity(activity);
    }

    /**
     * Takes a progress bar instead of an activity and does not call setActivity.
     */
    public DistApi(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Returns a new list on each call, in the grid's display order: shop setting, distribution
     * product, commodity base, profit, cash details and bank card. Each entry carries a color
     * resource, an icon and a label, so index 5 is the bank card action.
     */
    public List<DistAction> getDistActions() {
        List<DistAction> dataList = new ArrayList<>();
        //店铺设置
        DistAction dist0 = new DistAction(APP.appContext.getResources().getColor(R.color.dist_gv_1), R.drawable.ic_dist_shop_set, R.string.dist_shop_setting);
        dataList.add(dist0);
        //分销商品
        DistAction dist1 = new DistAction(APP.appContext.getResources().getColor(R.color.dist_gv_2), R.drawable.ic_dist_product, R.string.dist_distribution_product);
        dataList.add(dist1);
        //商品库
        DistAction dist2 = new DistAction(APP.appContext.getResources().getColor(R.color.dist_gv_3), R.drawable.ic_dist_commodity_base, R.string.dist_commodity_base);
        dataList.add(dist2);
        //分销收益
        DistAction dist3 = new DistAction(APP.appContext.getResources().getColor(R.color.dist_gv_4), R.drawable.ic_dist_profit, R.string.dist_profit);
        dataList.add(dist3);
        //提现明细
        DistAction dist4 = new DistAction(APP.appContext.getResources().getColor(R.color.dist_gv_5), R.drawable.ic_dist_cash_details, R.string.dist_cash_details);
        dataList.add(dist4);
        //银行卡绑定
        DistAction dist5 = new DistAction(APP.appContext.getResources().getColor(R.color.dist_gv_6), R.drawable.ic_dist_bank_card, R.string.dist_bank_card);
        dataList.add(dist5);

        return dataList;
    }

    /**
     * 获取商品列表
     */
    public void getShopItems(String status, int pageNo, int pageSize, String orderBy) {
        Map<String, String> data = new HashMap<>();
        data.put("status", status);
        data.put("page_no", String.valueOf(pageNo));
        data.put("page_size", String.valueOf(pageSize));
        data.put("orderBy", orderBy);

        // The callback keeps status, so the reply is posted to the up-shelf or down-shelf list tag
        // that matches this request.
        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.getShopItem")).tag((Object) "dist_pro_list").build().execute(new ShopItemCallback(this, status));
    }

    /**
     * 下架商品
     */
    public void pullItem(String itemId, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        // String.valueOf on a String gives back the same text, or the text null when itemId is
        // null.
        data.put("item_id", String.valueOf(itemId));

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.xjItem")).tag((Object) "dist_pro_list").build().execute(callback);
    }

    /**
     * 上架商品
     */
    public void addItem(String itemId, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("item_id", String.valueOf(itemId));
        // Same method name, hdapi.topd.addItem, as LibraryApi.addItem, but always tagged
        // dist_pro_list instead of with a caller tag.
        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.addItem")).tag((Object) "dist_pro_list").build().execute(callback);
    }

    /**
     * 获取店铺信息
     */
    public void getShopIndex(Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.index")).tag(tag).build().execute(callback);
    }

    /**
     * 删除掉分销商品
     */
    public void deleteItem(String itemId, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("item_id", itemId);

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.delItem")).tag(tag).build().execute(callback);
    }

    /**
     * 删除自定义分组
     */
    public void deleteGoodsCategory(String itemId, String categoryId, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        // Keys here are camelCase itemId and categoryId, unlike the item_id key of the other item
        // calls.
        data.put("itemId", itemId);
        data.put("categoryId", categoryId);

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.delGoodsCategory")).tag(tag).build().execute(callback);
    }

    /**
     * Takes a String, matching the dist_pro_list tag used by the item-list calls; getShopIndex,
     * deleteItem and deleteGoodsCategory use the caller's own tag instead.
     */
    public void cancelRequests(String tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
