package cn.welmetix.hdvg.model.product;

import java.io.Serializable;

/**
 * The activity (flash sale) a product or cart item is in. Times are in seconds; tag is the short
 * label put before the title. isSubscribed tells whether the user asked to be reminded.
 */
public class ProActivities implements Serializable {
    private String activityId;
    private String tag;
    private double activity_price;//活动价
    private double price;//原价
    private long startTime;
    private long endTime;
    private boolean isSubscribed;

    public String getActivityId() {
        return activityId;
    }

    public String getTag() {
        return tag;
    }

    public double getActivity_price() {
        return activity_price;
    }

    public double getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }
}
