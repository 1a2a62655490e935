/*
 * Represents one order in a shop's deal list as Gson parses it from JSON. Annotations map server
 * keys such as tid and payment onto readable names, and unannotated fields are matched by their
 * own names. Amounts arrive in mixed types: payPrice and hdvip_fee as double, the other fees as
 * strings. The order's child items sit in a nested DealChildEntity list. Accessors return fields
 * as stored, except isEvaluate, which turns the integer flag into a boolean.
 */
package cn.welmetix.hdvg.model.deal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：商家24小时成交数组
 */

public class DealGroupEntity {
    @SerializedName("tid")
    private String orderNum;
    /**
     * payment is numeric while total_fee is kept as a String, so comparing the two needs parsing
     * first.
     */
    @SerializedName("payment")//成交价
    private double payPrice;
    @SerializedName("total_fee")//订单价
    private String totalPrice;
    /**
     * The JSON key post_fee is stored as a String in shipment.
     */
    @SerializedName("post_fee")
    private String shipment;
    @SerializedName("receiver_name")
    private String receiver;
    /**
     * created_time is parsed as a long and stays 0 when it is absent.
     */
    @SerializedName("created_time")
    private long time;
    @SerializedName("pay_type")
    private String payType;
    /**
     * The fields from here to adjust_fee have no annotation, so their JSON keys must equal the
     * field names, underscores included; a missing key leaves null.
     */
    private String receiver_mobile;
    private String discount_fee;
    private String need_invoice;
    private String adjust_fee;
    /**
     * The JSON key buyer_rate is parsed as an int; only the value 1 later counts as evaluated.
     */
    @SerializedName("buyer_rate")
    private int isEvaluate;
    private List<DealChildEntity> order;
    @SerializedName("user_id")
    private String userId;
    /**
     * shop_id is typed int here while user_id is a String, so a non-numeric shop_id cannot be
     * parsed into this field.
     */
    @SerializedName("shop_id")
    private int shopId;
    /**
     * status and payed_fee are matched by their field names; the meaning of a status value is not
     * defined in this class.
     */
    private String status;
    private String payed_fee;
    /**
     * The JSON key cancel_status maps here and is kept as a raw string.
     */
    @SerializedName("cancel_status")
    private String cancelStatus;

    /**
     * Parsed as a double under its own name and left at 0.0 when absent.
     */
    private double hdvip_fee;//农二代蛋值

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getHdvip_fee() {
        return hdvip_fee;
    }

    public void setHdvip_fee(double hdvip_fee) {
        this.hdvip_fee = hdvip_fee;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    public String getPayed_fee() {
        return payed_fee;
    }

    public void setPayed_fee(String payed_fee) {
        this.payed_fee = payed_fee;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(String discount_fee) {
        this.discount_fee = discount_fee;
    }

    public String getNeed_invoice() {
        return need_invoice;
    }

    public void setNeed_invoice(String need_invoice) {
        this.need_invoice = need_invoice;
    }

    public String getAdjust_fee() {
        return adjust_fee;
    }

    public void setAdjust_fee(String adjust_fee) {
        this.adjust_fee = adjust_fee;
    }

    /**
     * Only the value 1 returns true; 0, 2 or a missing key (default 0) all return false.
     */
    public boolean isEvaluate() {
        return isEvaluate == 1;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returns the stored child list itself, or null when the JSON had no order key.
     */
    public List<DealChildEntity> getOrder() {
        return order;
    }

    public void setOrder(List<DealChildEntity> order) {
        this.order = order;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }
}
