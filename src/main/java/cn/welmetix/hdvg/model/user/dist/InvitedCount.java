/*
 * Gson-parsed response holding only the order, buyer and click counters. It maps order_total,
 * buyer_total and click_total the same way DistMainWrapper does. Any missing key leaves its
 * counter at zero.
 */
package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class InvitedCount extends BaseResponse<InvitedCount> {
    @SerializedName("order_total")
    private int orderCount;

    @SerializedName("buyer_total")
    private int buyerCount;

    @SerializedName("click_total")
    private int invitedCount;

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
}
