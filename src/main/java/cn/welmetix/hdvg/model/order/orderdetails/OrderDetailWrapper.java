package cn.welmetix.hdvg.model.order.orderdetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单详情 (hdapi.trade.get). The trade keys are those DealGroupEntity reads; the child orders
 * come under orders, as the request's fields "*,orders.*" name them.
 */
public class OrderDetailWrapper {
    private String status;
    @SerializedName("cancel_status")
    private String cancelStatus;
    @SerializedName("receiver_name")
    private String receiverName;
    @SerializedName("receiver_mobile")
    private String receiverMobile;
    @SerializedName("receiver_address")
    private String address;
    @SerializedName("total_fee")//商品金额
    private double totalPrice;
    @SerializedName("post_fee")//运费
    private double shipment;
    @SerializedName("discount_fee")//优惠
    private double discountPrice;
    @SerializedName("payment")//实付款
    private double payPrice;
    @SerializedName("buyer_rate")
    private int isEvaluate;
    @SerializedName("orders")
    private List<OrderDetailPro> pros;
    /**
     * Null until the order is shipped.
     */
    private Logistics logistics;

    public String getStatus() {
        return status;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getAddress() {
        return address;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getShipment() {
        return shipment;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    /**
     * Only buyer_rate 1 counts as evaluated, as in DealGroupEntity.
     */
    public boolean isEvaluate() {
        return isEvaluate == 1;
    }

    public List<OrderDetailPro> getPros() {
        return pros;
    }

    public Logistics getLogistics() {
        return logistics;
    }
}
