/*
 * Sends the product-library requests: a paged item search answered through LibraryCallback, adding
 * a library item, and reading the category list through a caller's RequestCallback. Each call
 * passes its fields and method name through SignUtils.buildSignedParams and executes on
 * HttpManager. The loaded flag is shared with LibraryCallback, which shows loading only before the
 * first search finishes and then sets the flag.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class LibraryApi extends BaseManager {

    private static final String TAG = LibraryApi.class.getName();
    /**
     * False until the first getItemList request finishes; later searches run without the loading
     * indicator.
     */
    boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public LibraryApi(BaseActivity activity) {
        setActivity(activity);
    }

    public void getItemList(int pageNo, int pageSize, String keywords, String orderBy, Object tag, String catId, String userCategoryId) {
        Map<String, String> data = new HashMap<>();
        data.put("page_no", String.valueOf(pageNo));
        data.put("page_size", String.valueOf(pageSize));
        data.put("keywords", keywords);
        // cat_id is sent only when StringUtils.isEmpty reports catId as non-empty, so an empty
        // filter leaves the key out of the request.
        if (!StringUtils.isEmpty(catId)) {
            data.put("cat_id", catId);
        }
        // userCategoryId is sent only when it is non-empty; an empty string leaves the key out.
        if (!userCategoryId.isEmpty()) {
            data.put("userCategoryId", userCategoryId);
        }
        data.put("orderBy", orderBy);
        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.getItem")).tag(tag).build().execute(new LibraryCallback(this));
    }

    public void addItem(String itemId, Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("item_id", String.valueOf(itemId));
        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.addItem")).tag(tag).build().execute(callback);
    }

    /**
     * 获取公共商品库商品分类列表
     */
    public void getCategoryList(Object tag, RequestCallback callback) {
        Map<String, String> data = new HashMap<>();

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.cat.get.list")).tag(tag).build().execute(callback);
    }

    public void cancelRequests(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
