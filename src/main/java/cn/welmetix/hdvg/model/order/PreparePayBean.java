package cn.welmetix.hdvg.model.order;

import java.io.Serializable;

/**
 * 支付前的订单信息. Kept in the saved instance state, so it is Serializable. uncashed is the
 * distributor commission that may be deducted.
 */
public class PreparePayBean implements Serializable {
    private Trade trades;
    private String tids;
    private double uncashed;

    public Trade getTrades() {
        return trades;
    }

    public String getTids() {
        return tids;
    }

    public double getUncashed() {
        return uncashed;
    }

    /**
     * 支付单
     */
    public static class Trade implements Serializable {
        private String payment_id;
        private String user_id;
        private String cur_money;//应付金额

        public String getPayment_id() {
            return payment_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCur_money() {
            return cur_money;
        }

        /**
         * cur_money as a number.
         */
        public double getCurMoney() {
            return Double.valueOf(cur_money);
        }
    }
}
