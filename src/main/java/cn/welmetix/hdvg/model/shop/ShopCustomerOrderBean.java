package cn.welmetix.hdvg.model.shop;

/**
 * One order placed by a customer of the shop. Amounts are kept as the text received.
 */
public class ShopCustomerOrderBean {
    private String pic_path;
    private String oid;
    private String title;
    private int num;
    private String price;
    private String payment;  //实付款
    private String status;

    public String getPic_path() {
        return pic_path;
    }

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The quantity as text.
     */
    public String getStringNum() {
        return String.valueOf(num);
    }

    public String getPrice() {
        return price;
    }

    public String getPayment() {
        return payment;
    }

    /**
     * Never null, as callers switch on it.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }
}
