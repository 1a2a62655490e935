package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Frozen income: the frozen total and the orders it comes from.
 */
public class FreezeOrderEntityWrapper extends BaseResponse<FreezeOrderEntityWrapper> {
    private double freeze;
    private List<Order> order;

    public double getFreeze() {
        return freeze;
    }

    /**
     * Null when the key is absent.
     */
    public List<Order> getOrder() {
        return order;
    }

    public static class Order {
        private String imgUrl;
        private String title;
        private String status;  //交易状态, 如 WAIT_BUYER_PAY
        private double realPay;
        private double price;
        private long payTime;   //秒

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Never null, as callers switch on it.
         */
        public String getStatus() {
            return status == null ? "" : status;
        }

        public double getRealPay() {
            return realPay;
        }

        public double getPrice() {
            return price;
        }

        public long getPayTime() {
            return payTime;
        }
    }
}
