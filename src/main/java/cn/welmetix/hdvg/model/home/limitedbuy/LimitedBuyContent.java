/*
 * One flash-sale product as received; both prices are kept apart, so a caller can show either
 * without computing one from the other.
 */
package cn.welmetix.hdvg.model.home.limitedbuy;

/**
 * 秒杀商品
 */
public class LimitedBuyContent {
    private String proId;
    private String title;
    private String image;
    private double price;//原价
    private double activityPrice;//秒杀价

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
}
