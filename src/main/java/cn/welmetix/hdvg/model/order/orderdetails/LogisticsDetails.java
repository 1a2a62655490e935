/*
 * Both values stay text as received; time is never parsed, so its format is the server's.
 */
package cn.welmetix.hdvg.model.order.orderdetails;

/**
 * 物流跟踪的一条记录：时间和所在站点
 */
public class LogisticsDetails {
    private String time;
    private String station;

    public String getTime() {
        return time;
    }

    public String getStation() {
        return station;
    }
}
