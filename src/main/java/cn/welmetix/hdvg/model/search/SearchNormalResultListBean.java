/*
 * One product row in a search result list. Gson fills it through the SerializedName keys for id,
 * title, image, price and shop id. The string getters turn null into an empty string, so list code
 * can bind them directly. The numeric fields stay 0 when no value is set.
 */
package cn.welmetix.hdvg.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 通用搜索列表
 */

public class SearchNormalResultListBean {

    @SerializedName("item_id")
    private String proId;				//商品ID
    @SerializedName("title")
    private String productName;				//标题
    @SerializedName("image_default_id")
    private String productLogo;				//图片
    @SerializedName("price")
    private double productPrice;			//价格
    @SerializedName("shop_id")
    private int shopId; //店铺ID


    /**
     * Public, unlike the other fields, so code can write it without the setter. getProductAbout
     * still maps null to an empty string.
     */
    public String productAbout;			//描述
    private Map<String,String> zkMap;/**折扣**/

    /**
     * Has no SerializedName, unlike the mapped fields above.
     */
    private double activity_price;//活动价格

    public double getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(double activity_price) {
        this.activity_price = activity_price;
    }


    public String getProId() {
        return proId==null?"":proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProductName() {
        return productName==null?"":productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLogo() {
        return productLogo==null?"":productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getProductAbout() {
        return productAbout==null?"":productAbout;
    }

    public void setProductAbout(String productAbout) {
        this.productAbout = productAbout;
    }

    public double getProductPrice() {
        return productPrice;
    }

    /**
     * Takes a float, which widens into the stored double.
     */
    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Returned as stored and can be null, unlike the string getters.
     */
    public Map<String, String> getZkMap() {
        return zkMap;
    }

    public void setZkMap(Map<String, String> zkMap) {
        this.zkMap = zkMap;
    }
}
