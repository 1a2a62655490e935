/*
 * Tests DateUtils: timeAgo with timestamps a set number of milliseconds before now, and formatDate
 * with a value in seconds.
 */
package cn.welmetix.hdvg.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    private static String ago(long millis) {
        // The timestamp is passed as a decimal string of epoch milliseconds.
        return DateUtils.timeAgo(String.valueOf(System.currentTimeMillis() - millis));
    }

    @Test
    public void timeAgoRoundsUpToTheNextUnit() {
        assertEquals("刚刚", ago(1000));
        // Each amount rounds up: 90 s gives 2 minutes, 59.5 minutes gives 1 hour, 23.5 hours gives
        // 1 day and 25 hours gives 2 days, while 1 s reads as 刚刚.
        assertEquals("2分钟前", ago(90_000));
        assertEquals("1小时前", ago(59 * 60_000 + 30_000));
        assertEquals("1天前", ago(23 * 3600_000L + 30 * 60_000L));
        assertEquals("2天前", ago(25 * 3600_000L));
    }

    @Test
    public void secondsAreTurnedIntoMillisBeforeFormatting() {
        long seconds = 1_700_000_000L;
        // formatDate must equal dateFormat applied to seconds times 1000 milliseconds.
        assertEquals(DateUtils.dateFormat.format(new java.util.Date(seconds * 1000)), DateUtils.formatDate(seconds));
    }
}
