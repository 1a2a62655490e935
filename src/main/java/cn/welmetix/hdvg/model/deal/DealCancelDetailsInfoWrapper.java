/*
 * Describes one order cancellation as Gson maps it from JSON: identifiers, payment, reason and
 * progress fields, plus a nested log of DealCancelDetailsInfo entries that each format their own
 * role and text. Accessors return the raw fields, except getPayType, which turns the payment code
 * into display text.
 */
package cn.welmetix.hdvg.model.deal;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealCancelDetailsInfoWrapper extends BaseResponse<DealCancelDetailsInfoWrapper> {
    @SerializedName("cancel_id")
    private String cancelId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("shop_id")
    private String shopId;
    /**
     * The JSON key tid lands in orderNum.
     */
    @SerializedName("tid")
    private String orderNum;
    /**
     * Holds the raw code; the only getter for it returns translated text, so the raw value is
     * never read back here.
     */
    @SerializedName("pay_type")
    private String pay_type;
    /**
     * payed_fee and reason carry no annotation, so Gson matches them by the field names exactly.
     */
    private String payed_fee;
    private String reason;

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayed_fee() {
        return payed_fee;
    }

    public void setPayed_fee(String payed_fee) {
        this.payed_fee = payed_fee;
    }


    /**
     * Null gives an empty string and exactly online gives 在线付款. Every other value, including an
     * empty string or Online in a different case, gives 货到付款.
     */
    public String getPayType() {
        String payText = "";
        if (pay_type != null)
            payText = pay_type.equals("online") ? "在线付款" : "货到付款";
        return payText;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCancelFrom() {
        return cancelFrom;
    }

    public void setCancelFrom(String cancelFrom) {
        this.cancelFrom = cancelFrom;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getRefundsStatus() {
        return refundsStatus;
    }

    public void setRefundsStatus(String refundsStatus) {
        this.refundsStatus = refundsStatus;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Returns the stored list, or null when the JSON had no log key.
     */
    public List<DealCancelDetailsInfo> getLogList() {
        return logList;
    }

    public void setLogList(List<DealCancelDetailsInfo> logList) {
        this.logList = logList;
    }

    /**
     * These fields are declared after the accessors; declaration order does not change how Gson
     * maps them.
     */
    @SerializedName("cancel_from")
    private String cancelFrom;
    /**
     * Unannotated, so it is read from the key process; a missing key leaves 0.
     */
    private int process;
    @SerializedName("refunds_status")
    private String refundsStatus;
    /**
     * Both timestamps are parsed as long and stay 0 when their keys are absent.
     */
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("modified_time")
    private long modifiedTime;
    @SerializedName("log")
    private List<DealCancelDetailsInfo> logList;
}
