/*
 * Holds one product promotion: its id, display name, tag text and end time, all read-only through
 * getters.
 */
package cn.welmetix.hdvg.model.product;

import java.io.Serializable;

/**
 * 商品促销，end_time 以秒计
 */
public class Promotion implements Serializable {
    private String promotion_id;
    private String promotion_name;
    private String promotion_tag;
    /**
     * Because the value is in seconds, multiply it by 1000 before using it as epoch milliseconds.
     */
    private long end_time;

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }

    public long getEnd_time() {
        return end_time;
    }
}
