package cn.welmetix.hdvg.model.shop;

/**
 * One income or expense record. type is tkuan, order, tshop or cashd; status is IN or OUT.
 */
public class IncomeDetails {
    private String type;
    private String status;
    private double topd_price;
    private long create_time;  //秒

    /**
     * Never null, as callers switch on it.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public double getTopd_price() {
        return topd_price;
    }

    public long getCreate_time() {
        return create_time;
    }
}
