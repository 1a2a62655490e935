/*
 * Loads one page of items in a shop category. It sends the shop id, category id, page number and a
 * fixed page size to hdapi.topd.sortItem under the tag publicShopBar. The response goes to a
 * PublicShopTabCallback given this presenter, sortId and isNew.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class ShopSortPresenter extends BaseManager {
    /**
     * Every page asks for 10 items. page_no is curPage as given, so curPage 3 sends page_no "3"
     * and page_size "10".
     */
    private final String pageSize = "10";
    private Context context;

    public ShopSortPresenter(Context context) {
        this.context = context;
    }

    public void loadSortItems(String shopId, String sortId, int curPage, boolean isNew) {
        Map<String, String> params = new HashMap<>();
        // The shop id goes under shopId while the category goes under sort_id, the key names the
        // request uses.
        params.put("shopId", shopId);
        params.put("sort_id", sortId);
        params.put("page_no", String.valueOf(curPage));
        params.put("page_size", pageSize);
        params = SignUtils.buildSignedParams(params, "hdapi.topd.sortItem");
      HttpManager.newRequest()
              .url("https://www.shop.example/api")
              .params(params)
              .tag("publicShopBar")
              .build()
              .execute(new PublicShopTabCallback(this, sortId, isNew));
    }
}
