/*
 * Builds the shop home screen's action list and sends the shop's requests for home data,
 * categories, tags, tagged goods, search and template settings. Every request method follows one
 * pattern: fill a string map, sign it with SignUtils.buildSignedParams under a method name, and
 * enqueue it through HttpManager with the caller's tag. setTag, deleteTag, setGoodsTag,
 * setGoodsTagFromItem, loadActiveTags and loadTotalInfo fall back to a callback class from this
 * package when the caller passes null. Those callbacks use this presenter for the loading
 * indicator or post results on EventBus; sortTags always uses TagSortCallback.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.user.shop.ShopMainAction;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * Inherits setActivity, showLoading and hideLoading, which the default callbacks in this package
 * call on it.
 */
public class ShopHomePresenter extends BaseManager {

    /**
     * Eagerly created shared instance; the public constructors still allow separate presenters.
     */
    private static ShopHomePresenter instance = new ShopHomePresenter();

    /**
     * Sets no activity; only the Context constructor calls setActivity.
     */
    public ShopHomePresenter() {

    }

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException; it is
     * handed to setActivity.
     */
    public ShopHomePresenter(Context context) {
        setActivity((BaseActivity) context);
    }

    /**
     * Returns six actions in a fixed order, each pairing a color from the application resources
     * with an icon and a title string; APP.appContext must already be set.
     */
    public List<ShopMainAction> getMainActions() {
        // A fresh list is built on every call, so a caller may change it without affecting later
        // calls.
        List<ShopMainAction> list = new ArrayList<>();
        // Each color is resolved at call time through the application context, not through the
        // presenter's activity.
        list.add(new ShopMainAction(APP.appContext.getResources().getColor(R.color.dist_gv_1)
                , R.drawable.ic_shop_shop_action, R.string.diy));
        list.add(new ShopMainAction(APP.appContext.getResources().getColor(R.color.dist_gv_2)
                , R.drawable.ic_shop_pro_action, R.string.product));
        list.add(new ShopMainAction(APP.appContext.getResources().getColor(R.color.dist_gv_3)
                , R.drawable.ic_shop_order_action, R.string.order));
        list.add(new ShopMainAction(APP.appContext.getResources().getColor(R.color.dist_gv_4)
                , R.drawable.ic_shop_data_action, R.string.date));
        list.add(new ShopMainAction(APP.appContext.getResources().getColor(R.color.dist_gv_5)
                , R.drawable.ic_shop_customer_action, R.string.customer));
        list.add(new ShopMainAction(APP.appContext.getResources().getColor(R.color.dist_gv_6)
                , R.drawable.ic_pro_library, R.string.dist_pro_library));
        return list;
    }

    /**
     * 分销商首页数据
     */
    public void loadHomeIndex(Object tag, RequestCallback callback) {
        // The home index request carries no parameters of its own, so the map is empty before
        // signing.
        HashMap<String, String> postParams = new HashMap<>();
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.newindex");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 获取自己店铺的分类
     */
    public void loadCategories(String shopId, Object tag, RequestCallback callback) {
        Map<String, String> postParams = new HashMap<>();
        // categoryId is always sent as "0" here, next to the shop id.
        postParams.put("categoryId", String.valueOf(0));
        postParams.put("shopId", shopId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.getCategory");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 获取自己店铺标签及商品
     */
    public void loadHomeTagGoods(String shopId, Object tag, RequestCallback callback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("shopId", shopId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.getHomeTagGoods");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 顶部的banner
     */
    public void loadActiveTags(String shopId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.getActiveTag");
        // A null callback is replaced by ShopTopAdCallback, which posts only a successful
        // non-empty list under "shop_top_activities".
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback == null ? new ShopTopAdCallback(this) : callback);
    }

    /**
     * 加载分类商品
     */
    public void loadCategoryGoods(String categoryId, String shopId, int page, int size, String status, String orderBy, Object tag, RequestCallback callback) {
        // This overload loads goods of a category. The six-argument overload, which takes a tagId,
        // loads goods of a tag through a different method name.
        Map<String, String> postParams = new HashMap<>();
        // categoryId, shopId and status are sent as given; status has no empty check, unlike
        // orderBy.
        postParams.put("categoryId", categoryId);
        postParams.put("shopId", shopId);
        // page and size are sent as decimal text; for example, page 2 and size 20 become "2" and
        // "20".
        postParams.put("page", String.valueOf(page));
        postParams.put("size", String.valueOf(size));
        postParams.put("status", status);
        // An empty orderBy leaves the orderBy key out. orderBy must not be null, since isEmpty
        // would throw NullPointerException.
        if (!orderBy.isEmpty()) {
            postParams.put("orderBy", orderBy);
        }
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.getCategoryGoods");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 分销商标签排序
     *
     */
    public void sortTags(int leftTagId, int rightTagId, Object tag) {
        // Sends the ids of the two tags to reorder; for example, 12 and 15 go out as "12" and
        // "15".
        HashMap<String, String> params = new HashMap<>();
        params.put("leftTagId", String.valueOf(leftTagId));
        params.put("rightTagId", String.valueOf(rightTagId));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.sortTag");
        // No callback can be passed: TagSortCallback receives the raw string result and does
        // nothing with it.
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(new TagSortCallback(this));
    }

    public void setCategory(int categoryId, String name, int sort, Object tag, RequestCallback callback) {
        // Sends categoryId, name and sort to the same method name that setCategoryName uses;
        // setCategoryName sends only categoryId and name.
        HashMap<String, String> params = new HashMap<>();
        // For example, categoryId 3, name "Shoes" and sort 1 send "3", "Shoes" and "1".
        params.put("categoryId", String.valueOf(categoryId));
        params.put("name", name);
        params.put("sort", String.valueOf(sort));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.setCategory");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 重命名分类名称
     *
     */
    public void setCategoryName(int categoryId, String name, Object tag, RequestCallback callback) {
        // Unlike setCategory, no sort key is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(categoryId));
        params.put("name", name);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.setCategory");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 获取分类
     *
     */
    public void getCategory(int catId, Object tag, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The id goes under "cat_id", and the method name lies outside the topd group used by the
        // rest of this class.
        params.put("cat_id", String.valueOf(catId));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.cat.get.category");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 获取分销商一共邀请了多少个用户
     */
    public void loadTotalInfo(String shopId, Object tag, RequestCallback callback) {
        HashMap<String, String> postParams = new HashMap<>();
        // An empty shopId leaves the key out. shopId must not be null, since isEmpty is called on
        // it.
        if (!shopId.isEmpty()) {
            postParams.put("shopId", shopId);
        }
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.totalInfo");
        // A null callback is replaced by InvitedDateCallback, which posts the result under
        // "shop_invited_data".
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback == null ? new InvitedDateCallback(this) : callback);
    }

    public void setTag(String tagId, String name, String style, Object tag, RequestCallback callback) {
        // All three values are strings and go out as given, so a null value is placed in the map
        // as null.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("tagId", tagId);
        params.put("style", style);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.setTag");
        // A null callback falls back to SetTagCallback, which shows the loading indicator through
        // this presenter and does nothing with the parsed response.
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback == null ? new SetTagCallback(this) : callback);
    }

    /**
     * 删除标签
     * @param tagId 标签id
     */
    public void deleteTag(int tagId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The int id is sent as text, for example 5 as "5".
        params.put("tagId", String.valueOf(tagId));
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.delTag");
        // A null callback falls back to DeleteTagCallback, which toasts the server message.
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback == null ? new DeleteTagCallback(this) : callback);
    }

    /**
     * 编辑标签商品
     * @param tagId 标签id
     * @param itemId 商品id
     */
    public void setGoodsTag(int tagId, String itemId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // tagId is converted to text, while itemId is sent as given.
        params.put("tagId", String.valueOf(tagId));
        params.put("itemId", itemId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.setGoodsTag");
        // A null callback falls back to SetGoodsTagCallback.
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback == null ? new SetGoodsTagCallback(this) : callback);
    }

    /**
     * 从商品挂标签
     * @param tagId 标签id
     * @param itemId 商品id
     */
    public void setGoodsTagFromItem(int tagId, String itemId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tagId", String.valueOf(tagId));
        params.put("itemId", itemId);
        // Same parameters as setGoodsTag but a separate method name, with
        // SetGoodsTagFromItemCallback as the fallback when callback is null.
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.setGoodsTagFromItem");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback == null ? new SetGoodsTagFromItemCallback(this) : callback);
    }

    /**
     * 设置置顶商品
     * @param itemId 商品id
     */
    public void setTopGoods(String itemId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Only the item id is sent, and there is no fallback callback, so callback goes straight
        // to enqueue.
        params.put("itemId", itemId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.setTopGoods");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 获取标签
     * @param tagId 标签id
     * @param shopId 分销商id
     */
    public void getTag(String tagId, String shopId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Both ids arrive as strings and are sent unchanged.
        params.put("tagId", tagId);
        params.put("shopId", shopId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.getTag");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 给商品加分类
     * @param categoryId 分类id
     * @param itemId 商品id
     */
    public void addGoodsCategory(String categoryId, String itemId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Same keys as addGoodsCategoryFromItem; only the signed method name differs.
        params.put("categoryId", categoryId);
        params.put("itemId", itemId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.addGoodsCategory");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 给商品加分类
     * @param categoryId 分类id
     * @param itemId 商品id
     */
    public void addGoodsCategoryFromItem(String categoryId, String itemId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("itemId", itemId);
        // Signed under its own method name, unlike addGoodsCategory.
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.addGoodsCategoryFromItem");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 删除分类
     * @param categoryId 分类Id
     */
    public void deleteCategory(String categoryId, Object tag, RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(params, "hdapi.topd.delCategory");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    public void getFinder(int page, int pageSize, Object tag, RequestCallback callback) {
        // The finder list takes only paging values; for example, page 1 with pageSize 20 sends
        // page_no "1" and page_size "20".
        Map<String, String> postParams = new HashMap<>();
        postParams.put("page_size", String.valueOf(pageSize));
        postParams.put("page_no", String.valueOf(page));
        Map<String, String> signedABC = SignUtils.buildSignedParams(postParams, "hdapi.topd.getFinder");
        HttpManager.getInstance()
                .params(signedABC)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 全商品搜索
     */
    public void searchItems(String shopId, String keyword, int page, int pageSize, String status, Object tag, RequestCallback callback) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("page_size", String.valueOf(pageSize));
        postParams.put("page_no", String.valueOf(page));
        // String.valueOf turns a null shopId into the text "null" rather than leaving the key out.
        postParams.put("shopId", String.valueOf(shopId));
        postParams.put("status", status);
        // keyword and status are sent unchanged, with no empty check.
        postParams.put("keyword", keyword);
        Map<String, String> signedABC = SignUtils.buildSignedParams(postParams, "hdapi.topd.itemSearch");
        HttpManager.getInstance()
                .params(signedABC)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 设定模版id
     */
    public void setWapTemplate(String tplId, Object tag, RequestCallback callback) {
        Map<String, String> postParams = new HashMap<>();
        // Sends only the template id; no fallback callback is applied.
        postParams.put("tpl_id", tplId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.setWapTplNew");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 加载标签下商品
     * @param tagId 标签Id
     * @param page 第几页
     * @param size 一页多少商品
     */
    public void loadCategoryGoods(String tagId, String shopId, int page, int size, Object tag, RequestCallback callback) {
        // This overload has no category or status and uses the tag method name. Its paging keys
        // are page and size, unlike the page_no and page_size used by getFinder and searchItems.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("tagId", tagId);
        postParams.put("page", String.valueOf(page));
        postParams.put("size", String.valueOf(size));
        // String.valueOf leaves a String unchanged, except that null becomes "null".
        postParams.put("shopId", String.valueOf(shopId));
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.getTagGoods");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }

    /**
     * 删除商品标签
     * @param itemId 商品Id
     */
    public void deleteGoodsTag(String itemId, Object tag, RequestCallback callback) {
        Map<String, String> postParams = new HashMap<>();
        // Only the item id is sent, with no tag id.
        postParams.put("itemId", itemId);
        Map<String, String> signedParams = SignUtils.buildSignedParams(postParams, "hdapi.topd.delGoodsTag");
        HttpManager.getInstance()
                .params(signedParams)
                .tag(tag)
                .build()
                .enqueue(callback);
    }
}
