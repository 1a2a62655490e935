/*
 * Gson-parsed response for the distributor main screen. It carries an image URL, three counters
 * and a nested DistMainProfitInfo. @SerializedName maps the JSON keys onto these fields. The image
 * URL and shop id getters turn a missing value into an empty string, so callers need no null
 * check. The nested profit info can still be null when the key is absent.
 */
package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class DistMainWrapper extends BaseResponse<DistMainWrapper> {
    @SerializedName("image")
    private String imgUrl;

    @SerializedName("order_total")
    private int orderCount;

    @SerializedName("buyer_total")
    private int buyerCount;

    /**
     * The JSON key click_total fills invitedCount. InvitedCount uses the same three count keys.
     */
    @SerializedName("click_total")
    private int invitedCount;

    private DistMainProfitInfo profitInfo;

    private String shopId;

    /**
     * Null becomes "" so the value can be concatenated or compared directly.
     */
    public String getShopId() {
        return shopId == null ? "" : shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getBuyerCount() {
        return buyerCount;
    }

    public void setBuyerCount(int buyerCount) {
        this.buyerCount = buyerCount;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public void setInvitedCount(int invitedCount) {
        this.invitedCount = invitedCount;
    }

    public DistMainProfitInfo getProfitInfo() {
        return profitInfo;
    }

    public void setProfitInfo(DistMainProfitInfo profitInfo) {
        this.profitInfo = profitInfo;
    }
}
