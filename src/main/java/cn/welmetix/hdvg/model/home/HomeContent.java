package cn.welmetix.hdvg.model.home;

/**
 * One entry of a home module: a banner, theme image or product. type and url say what a tap
 * opens; times are in seconds, and an activityId of -1 means no activity.
 */
public class HomeContent {
    private int type;
    private String url;
    private String title;
    private String image;
    private String proId;
    private String proName;
    private double price;
    private double activityPrice;//活动价格
    private int activityId;
    private int catId;
    private int hotCount;
    private long endTime;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public long getEndTime() {
        return endTime;
    }
}
