package cn.welmetix.hdvg.model.home.limitedbuy;

/**
 * One flash sale session shown as a tab. Times are in seconds; 0 or -1 means unknown.
 */
public class LimitedBuyTabs {
    private String activityId;
    private String activityName;
    private long startTime;
    private long endTime;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
