/*
 * Holder for order-level amounts. hdPayment, post_fee and totalDiscount are doubles, while hdvg
 * and allPayment are strings, so no arithmetic happens here and callers must parse the strings
 * before combining them with the numbers.
 */
package cn.welmetix.hdvg.model.order;

public class OrderInfoBean {
    private double hdPayment;
    /**
     * hdvg is kept as text, unlike hdPayment beside it; parse it before doing any numeric
     * comparison.
     */
    private String hdvg;
    //实付款
    private String allPayment;
    /**
     * post_fee keeps a snake_case name among camelCase fields, and that name is the key its value
     * is read from.
     */
    private double post_fee;

    //优惠
    private double totalDiscount;

    public double getHdPayment() {
        return hdPayment;
    }

    public void setHdPayment(double hdPayment) {
        this.hdPayment = hdPayment;
    }

    public String getHdvg() {
        return hdvg;
    }

    public void setHdvg(String hdvg) {
        this.hdvg = hdvg;
    }

    public String getAllPayment() {
        return allPayment;
    }

    public void setAllPayment(String allPayment) {
        this.allPayment = allPayment;
    }

    public double getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(double post_fee) {
        this.post_fee = post_fee;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

}
