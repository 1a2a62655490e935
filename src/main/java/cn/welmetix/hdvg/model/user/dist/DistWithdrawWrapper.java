package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Withdrawal records (hdapi.topd.cashedRecord).
 */
public class DistWithdrawWrapper extends BaseResponse<DistWithdrawWrapper> {
    private List<DistWithDraw> list;

    /**
     * Null when the key is absent.
     */
    public List<DistWithDraw> getList() {
        return list;
    }

    /**
     * One withdrawal; time and status are shown as the text received.
     */
    public static class DistWithDraw {
        private String applyTime;
        private double applyMoney;
        private String status;

        public String getApplyTime() {
            return applyTime;
        }

        public double getApplyMoney() {
            return applyMoney;
        }

        public String getStatus() {
            return status;
        }
    }
}
