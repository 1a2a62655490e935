/*
 * Holds a shop's profile and statistics, filled from the JSON keys named by @SerializedName:
 * display strings, a template style number, a favourite flag and five counters. Getters smooth
 * over absent or sentinel values so callers can use them without checks. Null strings come back as
 * empty strings, a counter of -1 comes back as 0, and the int is_fav flag is exposed as a boolean.
 * Setters store values unchanged, so this normalisation happens only on read.
 */
package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class InvitedDateEntity extends BaseResponse<InvitedDateEntity>{
    @SerializedName("dpname")
    private String shopName;
    @SerializedName("wap_template_new")
    private int style;

    @SerializedName("is_fav")
    private int isFoces;
    @SerializedName("descript")
    private String descript;
    @SerializedName("logo")
    private String shopLogo;
    @SerializedName("topImg")
    private String topImg;
    @SerializedName("outsideImg")
    private String outImg;

    /**
     * Counters may hold -1. Each count getter below maps exactly -1 to 0 and returns every other
     * value as stored, other negatives included.
     */
    @SerializedName("order_total")
    private int orderCount;
    @SerializedName("buyer_total")
    private int buyerCount;
    @SerializedName("click_total")
    private int clickCount;
    @SerializedName("goodsNum")
    private int proCount;
    @SerializedName("collect")
    private int collectCount;

    /**
     * Sets only the five counters. The strings stay null and read back as empty strings, while
     * style and isFoces stay 0.
     */
    public InvitedDateEntity(int orderCount, int buyerCount, int clickCount, int proCount, int collectCount) {
        this.orderCount = orderCount;
        this.buyerCount = buyerCount;
        this.clickCount = clickCount;
        this.proCount = proCount;
        this.collectCount = collectCount;
    }
    /**
     * Example: an order_total of -1 gives 0, 12 gives 12, and -3 gives -3.
     */
    public int getOrderCount() {
        return orderCount==-1?0:orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getBuyerCount() {
        return buyerCount==-1?0:buyerCount;
    }

    public void setBuyerCount(int buyerCount) {
        this.buyerCount = buyerCount;
    }

    public int getClickCount() {
        return clickCount==-1?0:clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getProCount() {
        return proCount==-1?0:proCount;
    }

    public void setProCount(int proCount) {
        this.proCount = proCount;
    }

    public int getCollectCount() {
        return collectCount==-1?0:collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Has no sentinel handling, so it is 0 whenever nothing set or parsed a value.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getShopName() {
        return shopName==null?"":shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDescript() {
        return descript==null?"":descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getShopLogo() {
        return shopLogo==null?"":shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getTopImg() {
        return topImg==null?"":topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    /**
     * Any non-zero value counts as true, so 1 and -1 both give true and only 0 gives false.
     */
    public boolean getIsFoces() {
        return isFoces!=0;
    }

    public void setIsFoces(int isFoces) {
        this.isFoces = isFoces;
    }

    public String getOutImg() {
        return outImg==null?"":outImg;
    }

    public void setOutImg(String outImg) {
        this.outImg = outImg;
    }
}
