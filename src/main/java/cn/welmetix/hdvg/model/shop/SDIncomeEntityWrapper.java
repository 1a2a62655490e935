/*
 * Carries an income summary: a whole-number total from allget plus a list of dated entries. Each
 * entry has an amount from tget and a long create_time. Getters return fields as stored, so the
 * list is null when its key is missing and callers must check it.
 */
package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SDIncomeEntityWrapper extends BaseResponse<SDIncomeEntityWrapper>{
    @SerializedName("allget")
    private int totalIncome;
    @SerializedName("list")
    private List<InComeEntity> incomeList;

    public int getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public List<InComeEntity> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<InComeEntity> incomeList) {
        this.incomeList = incomeList;
    }

    public static class InComeEntity {
        /**
         * This is a double, unlike the wrapper's int total, so per-entry amounts keep their
         * fractions.
         */
        @SerializedName("tget")
        private double todayIncome;
        @SerializedName("create_time")
        private long time;

        public double getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(double todayIncome) {
            this.todayIncome = todayIncome;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
