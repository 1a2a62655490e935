/*
 * Gson-parsed response with today's profit and a nested ProfitInfo. It has no @SerializedName
 * annotations, so each JSON key must match a field name exactly, including the snake_case
 * create_time. Missing keys leave numbers at zero and profitInfo null, so callers should check
 * profitInfo before reading its amounts.
 */
package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

public class DistProfit  extends BaseResponse<DistProfit> {

    private ProfitInfo profitInfo;
    private double todayProfit;

    public double getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(double todayProfit) {
        this.todayProfit = todayProfit;
    }

    public ProfitInfo getProfitInfo() {
        return profitInfo;
    }

    public void setProfitInfo(ProfitInfo profitInfo) {
        this.profitInfo = profitInfo;
    }

    /**
     * The nested amounts are history, available and uncashed, each a double. The creation time is
     * a long here, unlike DistMainProfitInfo, so a JSON value with a fraction will not parse into
     * this field.
     */
    public static class ProfitInfo {
        private double history;
        private double available;
        private long create_time;

        private double uncashed;

        public double getHistory() {
            return history;
        }

        public void setHistory(double history) {
            this.history = history;
        }

        public double getAvailable() {
            return available;
        }

        public void setAvailable(double available) {
            this.available = available;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public double getUncashed() {
            return uncashed;
        }

        public void setUncashed(double uncashed) {
            this.uncashed = uncashed;
        }
    }

}
