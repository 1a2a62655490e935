/*
 * Converts epoch timestamps to text through three shared SimpleDateFormat patterns and reports the
 * current time in milliseconds or seconds. The seconds-based formatters multiply by 1000 and then
 * go through formatTime, so every formatted result passes through one of the static format
 * objects. timeAgo parses a millisecond timestamp from a string and turns its distance from now
 * into a short relative Chinese phrase.
 */
package cn.welmetix.hdvg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    /**
     * 格式化时间
     * @param millis 毫秒
     * @return String
     */
    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 格式化日期与时间
     * @param millis 毫秒
     * @return String
     */
    public static String formatDateTime(long millis) {
        return formatTime(millis, dateTimeFormat);
    }

    /**
     * 格式化单独日期
     * @param seconds 秒
     * @return String
     */
    public static String formatDate(long seconds) {
        // Seconds become milliseconds first, for example 86400 becomes 86400000.
        return formatTime(seconds * 1000, dateFormat);
    }

    /**
     * 格式化日期与时间
     * @param seconds 秒
     * @return String
     */
    public static String formatDateTimeFromSeconds(long seconds) {
        return formatTime(seconds * 1000, dateTimeFormat);
    }

    /**
     * 当前时间(毫秒)
     * @return long
     */
    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间(秒)
     * @return long
     */
    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 计算距当前的时间描述
     * @param property 毫秒
     * @return String
     */
    public static String timeAgo(String property) {
        final StringBuilder timeAgoStr = new StringBuilder();
        // A non-numeric string throws NumberFormatException here.
        final long timestamp = Long.parseLong(property);
        long time = System.currentTimeMillis() - timestamp;
        // secondFull uses integer division, so whole seconds are truncated; the other units divide
        // by a float, so ceil rounds them up. Example: 90000 ms gives secondFull 90, minuteFull
        // ceil(1.5) = 2, hourFull 1 and dayFull 1.
        long secondFull = (long) Math.ceil(time / 1000);
        long minuteFull = (long) Math.ceil(time / 60 / 1000f);
        long hourFull = (long) Math.ceil(time / 60 / 60 / 1000f);
        long dayFull = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);
        // The largest unit whose rounded count is above one is used, so 90000 ms skips days and
        // hours and reads 2分钟前, and 2 to 59 whole seconds read 刚刚.
        if (dayFull - 1 > 0) {
            timeAgoStr.append(dayFull).append("天");
        } else if (hourFull - 1 > 0) {
            // Example: 23.5 hours gives hourFull 24 while dayFull is still 1, so it reads 1天前.
            if (hourFull >= 24) {
                timeAgoStr.append("1").append("天");
            } else {
                timeAgoStr.append(hourFull).append("小时");
            }
        } else if (minuteFull - 1 > 0) {
            if (minuteFull == 60) {
                timeAgoStr.append("1").append("小时");
            } else {
                timeAgoStr.append(minuteFull).append("分钟");
            }
        } else if (secondFull - 1 > 0) {
            if (secondFull == 60) {
                timeAgoStr.append("1").append("分钟");
            } else {
                timeAgoStr.append("刚刚");
            }
        } else {
            // A timestamp in the future gives a negative difference and also lands here.
            timeAgoStr.append("刚刚");
        }

        if (!timeAgoStr.toString().equals("刚刚")) {
            timeAgoStr.append("前");
        }
        return timeAgoStr.toString();
    }
}
