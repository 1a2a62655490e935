/*
 * Carries an activity's name and header image, plus the products on its first page as ActivityItem
 * rows.
 */
package cn.welmetix.hdvg.model.promotion;

import java.util.List;

/**
 * 活动详情：活动名称、头图和第一页商品
 */
public class ActivitiyFirstPageBean {
    private String activityName;
    private String image;
    private List<ActivityItem> content;

    public String getActivityName() {
        return activityName;
    }

    public String getImage() {
        return image;
    }

    public List<ActivityItem> getContent() {
        return content;
    }
}
