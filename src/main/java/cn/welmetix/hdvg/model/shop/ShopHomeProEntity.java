/*
 * Holds one product for a shop's home page: its id, title, image, a min to max price range and a
 * market price, all read-only through getters.
 */
package cn.welmetix.hdvg.model.shop;

/**
 * A product shown under a shop home tag.
 */
public class ShopHomeProEntity {
    /**
     * Kept as text, so it must be parsed wherever a number is needed.
     */
    private String proId;
    private String title;
    private String imgUrl;
    private double minPrice;
    private double maxPrice;
    private double mkt_price;  //市场价

    public String getProId() {
        return proId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMkt_price() {
        return mkt_price;
    }
}
