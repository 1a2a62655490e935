package cn.welmetix.hdvg.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情. Passed to the spec dialog in a Bundle, so it and everything it holds are
 * Serializable. The focus flags are changed locally after a favourite request succeeds.
 */
public class ProEntity implements Serializable {
    private String item_id;
    private String title;
    private String sub_title;
    private String image_default_id;
    private List<String> images;
    private double price;
    private double mkt_price;//市场价
    private int store;//库存
    private int sold_quantity;//销量
    private List<ProSpec> spec_desc;
    private List<ProSku> sku;
    private List<Promotion> promotion;
    /**
     * Null when the product is in no activity.
     */
    private ProActivities activityDetail;
    private String detailUrl;
    private String shareUrl;
    /**
     * Sent as shop_id, the name the detail request uses for the shop.
     */
    @SerializedName("shop_id")
    private String shopId;
    private String shopName;
    private String proScore;//商品评分
    private String serverScore;//服务评分
    private String deliverScore;//物流评分
    private boolean showShopInfo;
    private boolean isFocus;
    private boolean isFocusShop;
    private boolean isOnSale;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public List<String> getImages() {
        return images;
    }

    public double getPrice() {
        return price;
    }

    public double getMkt_price() {
        return mkt_price;
    }

    public int getStore() {
        return store;
    }

    public int getSold_quantity() {
        return sold_quantity;
    }

    public List<ProSpec> getSpec_desc() {
        return spec_desc;
    }

    public List<ProSku> getSku() {
        return sku;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    public ProActivities getActivityDetail() {
        return activityDetail;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProScore() {
        return proScore;
    }

    public String getServerScore() {
        return serverScore;
    }

    public String getDeliverScore() {
        return deliverScore;
    }

    /**
     * Whether the shop card is shown under the product.
     */
    public boolean showShopInfo() {
        return showShopInfo;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public boolean isFocusShop() {
        return isFocusShop;
    }

    public void setFocusShop(boolean focusShop) {
        isFocusShop = focusShop;
    }

    public boolean isOnSale() {
        return isOnSale;
    }
}
