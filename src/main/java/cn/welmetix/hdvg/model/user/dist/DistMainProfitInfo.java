/*
 * Gson-mapped holder for a distributor's profit figures: the available amount, the historical
 * total and a creation time. @SerializedName maps the JSON keys onto the differently named fields.
 * DistMainWrapper carries one of these.
 */
package cn.welmetix.hdvg.model.user.dist;

import com.google.gson.annotations.SerializedName;

public class DistMainProfitInfo {
    @SerializedName("availableMoney")
    private double available;

    @SerializedName("history")
    private double historicalMoney;

    /**
     * The creation time is held as a double, so a numeric JSON value, with or without a fraction,
     * parses into it.
     */
    @SerializedName("create_time")
    private double createTime;

    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        this.available = available;
    }

    public double getHistoricalMoney() {
        return historicalMoney;
    }

    public void setHistoricalMoney(double historicalMoney) {
        this.historicalMoney = historicalMoney;
    }

    public double getCreateTime() {
        return createTime;
    }

    public void setCreateTime(double createTime) {
        this.createTime = createTime;
    }
}
