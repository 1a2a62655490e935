/*
 * Holds one product row of an activity listing: its id, title, image, both prices and sales count,
 * all read-only through getters.
 */
package cn.welmetix.hdvg.model.promotion;

/**
 * 活动商品
 */
public class ActivityItem {
    /**
     * Product id, kept as text.
     */
    private String proId;
    private String title;
    private String image;
    private double price;//原价
    private double activityPrice;//活动价
    private int salesCount;//已售数量

    public String getProId() {
        return proId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public int getSalesCount() {
        return salesCount;
    }
}
