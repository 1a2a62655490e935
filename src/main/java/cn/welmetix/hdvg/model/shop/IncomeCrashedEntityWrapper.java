package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Cash-outs: the amount shown at the top and the withdrawal records.
 */
public class IncomeCrashedEntityWrapper extends BaseResponse<IncomeCrashedEntityWrapper> {
    private double freeze;
    private List<Cashed> cashedList;

    public double getFreeze() {
        return freeze;
    }

    /**
     * Null when the key is absent.
     */
    public List<Cashed> getCashedList() {
        return cashedList;
    }

    public static class Cashed {
        private double apply_money;
        private long apply_time;  //秒

        public double getApply_money() {
            return apply_money;
        }

        public long getApply_time() {
            return apply_time;
        }
    }
}
