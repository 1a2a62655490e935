package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shop order statistics: total count, the orders of the period, and per-day counts for the chart.
 */
public class SDOrderEntityWrapper extends BaseResponse<SDOrderEntityWrapper> {
    private int allOrderCount;
    private List<Order> orderList;
    private List<TOrder> tOrderList;

    public int getAllOrderCount() {
        return allOrderCount;
    }

    /**
     * Null when the key is absent, as is gettOrderList.
     */
    public List<Order> getOrderList() {
        return orderList;
    }

    public List<TOrder> gettOrderList() {
        return tOrderList;
    }

    public static class Order {
        private String imgUrl;
        private String title;
        private String oid;
        private int num;
        private double price;
        private int payTime;  //秒
        private String status;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getOid() {
            return oid;
        }

        public int getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }

        public int getPayTime() {
            return payTime;
        }

        /**
         * Never null, as callers switch on it.
         */
        public String getStatus() {
            return status == null ? "" : status;
        }
    }

    /**
     * Orders of one day.
     */
    public static class TOrder {
        private int torder;
        @SerializedName("create_time")
        private long createTime;  //秒

        public int getTorder() {
            return torder;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
