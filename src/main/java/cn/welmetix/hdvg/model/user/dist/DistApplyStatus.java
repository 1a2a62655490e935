package cn.welmetix.hdvg.model.user.dist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of hdapi.topd.checkTopd: the application status ("finish" once the shop is open), what
 * paying the fee needs, and whether a welcome gift comes with it. Passed on as a Serializable
 * extra.
 */
public class DistApplyStatus implements Serializable {
    private String status;
    private PayParams payParams;
    private boolean canGetGift;

    /**
     * Never null; an empty status means the application is in an abnormal state.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public boolean canGetGift() {
        return canGetGift;
    }

    /**
     * The fee's order: its ids (tids) and the trade to pay.
     */
    public static class PayParams implements Serializable {
        @SerializedName("tids")
        private String orderNum;
        private Trades trades;

        public String getOrderNum() {
            return orderNum;
        }

        public Trades getTrades() {
            return trades;
        }
    }

    public static class Trades implements Serializable {
        @SerializedName("payment_id")
        private String paymentId;
        /**
         * 0 means opening the shop is free.
         */
        @SerializedName("cur_money")
        private double payMoney;

        public String getPaymentId() {
            return paymentId;
        }

        public double getPayMoney() {
            return payMoney;
        }
    }
}
