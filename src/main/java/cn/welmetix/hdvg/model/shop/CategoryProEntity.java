package cn.welmetix.hdvg.model.shop;

/**
 * A product listed under a shop category or tag: price range and commission (money) range.
 */
public class CategoryProEntity {
    private String proId;
    private String title;
    private String imgUrl;
    private double minPrice;
    private double maxPrice;
    private double minMoney; //佣金
    private double maxMoney;
    private String url;      //商品链接

    /**
     * Kept as text; callers turn it into an int.
     */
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

    public double getMinMoney() {
        return minMoney;
    }

    public double getMaxMoney() {
        return maxMoney;
    }

    public String getUrl() {
        return url;
    }
}
