/*
 * Holds one period's profit records, parsed by Gson into a list of DistProfitHistoryList, each
 * with a time, an order amount and its commission. The list stays null when the response lacks the
 * key.
 */
package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Profit records of a period (hdapi.topd.profitDetail).
 */
public class DistProfitHistoryListWrapper extends BaseResponse<DistProfitHistoryListWrapper> {
    private List<DistProfitHistoryList> list;

    /**
     * Null when the key is absent.
     */
    public List<DistProfitHistoryList> getList() {
        return list;
    }

    public static class DistProfitHistoryList {
        /**
         * Kept as the text received, not parsed into a date.
         */
        private String time;
        private double price;       //订单金额
        private double commission;  //佣金

        public String getTime() {
            return time;
        }

        public double getPrice() {
            return price;
        }

        public double getCommission() {
            return commission;
        }
    }
}
