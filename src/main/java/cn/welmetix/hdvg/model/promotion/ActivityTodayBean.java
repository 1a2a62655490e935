/*
 * Wraps a list of activity cards. Each ActivityTodayItem carries an id, name, description, image
 * and a start and end time in seconds. Each item turns its start time into display text through
 * DateUtils.
 */
package cn.welmetix.hdvg.model.promotion;

import cn.welmetix.hdvg.utils.DateUtils;

import java.util.ArrayList;

/**
 * 活动列表（今日上新、明日预告、最后疯抢）
 */
public class ActivityTodayBean {
    private ArrayList<ActivityTodayItem> content;

    /**
     * Returns the stored ArrayList itself, not a copy.
     */
    public ArrayList<ActivityTodayItem> getContent() {
        return content;
    }

    /**
     * One activity card. Times are in seconds.
     */
    public static class ActivityTodayItem {
        private String activityId;
        private String activityName;
        private String activityDesc;
        private String image;
        private long startTime;
        private long endTime;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getImage() {
            return image;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * The start time as DateUtils text, for the preview card.
         */
        public String getStartTimeString() {
            // Passes the raw seconds unchanged; DateUtils.formatDateTimeFromSeconds does all
            // conversion and formatting.
            return DateUtils.formatDateTimeFromSeconds(startTime);
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
