/*
 * Sends the shop-setting requests: renaming the shop, changing its description and reading
 * background image lists. The name and description are URL-encoded as UTF-8 before they go into
 * the field map. All three calls pass through SignUtils.buildSignedParams and HttpManager, with
 * replies going to ShopNameCallback, ShopDescCallback or BgImageCallback.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShopSettingApi extends BaseManager {

    public ShopSettingApi(BaseActivity activity) {
        setActivity(activity);
    }

    /**
     * 设置shopName
     */
    public void setShopName(String newName, Object tag) {
        Map<String, String> data = new HashMap<>();
        try {
            // URLEncoder turns a space into a plus sign, so my shop is sent as my+shop. UTF-8 is a
            // charset every Java platform must support, so the catch is not expected to run; if it
            // did, the request would go out without shopname.
            data.put("shopname", URLEncoder.encode(newName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.setShopName")).tag(tag).build().execute(new ShopNameCallback(this));
    }

    /**
     * 设置shopDesc
     */
    public void setDesc(String desc, Object tag) {
        Map<String, String> data = new HashMap<>();
        try {
            // Encoded the same way as the shop name; if encoding ever threw, desc would be missing
            // from the map.
            data.put("desc", URLEncoder.encode(desc, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.topd.setDesc")).tag(tag).build().execute(new ShopDescCallback(this));
    }

    /**
     * 获取背景图片列表
     */
    public void getImageList(String type, String urlValue, String userId, Object tag) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("urlValue", urlValue);
        data.put("user_id", userId);

        // type goes both into the request and into BgImageCallback, which uses it to choose
        // between the get and save reply tags.
        HttpManager.request().params(SignUtils.buildSignedParams(data, "hdapi.imgList.get")).tag(tag).build().execute(new BgImageCallback(this, type));
    }

    public void cancelRequests(Object tag) {
        HttpManager.getInstance().cancelTag(tag);
    }
}
