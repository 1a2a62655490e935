/*
 * Per-shop cart tally made of an int item count and four double amounts. The values are stored
 * exactly as given; no sums or consistency checks are made between them.
 */
package cn.welmetix.hdvg.model.order;

public class OrderShopCount {
    /**
     * itemnum is the only integer field here; the amounts and the weight are doubles.
     */
    private int itemnum;
    //总金额
    private double total_fee;
    //总优惠
    private double total_discount;
    //优惠券抵用金额
    private double total_coupon_discount;
    //重量
    private double total_weight;

    public double getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(double total_weight) {
        this.total_weight = total_weight;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    /**
     * The amounts are binary doubles, so 0.1 + 0.2 gives 0.30000000000000004; round before showing
     * or comparing them.
     */
    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(double total_discount) {
        this.total_discount = total_discount;
    }

    public double getTotal_coupon_discount() {
        return total_coupon_discount;
    }

    public void setTotal_coupon_discount(double total_coupon_discount) {
        this.total_coupon_discount = total_coupon_discount;
    }
}
