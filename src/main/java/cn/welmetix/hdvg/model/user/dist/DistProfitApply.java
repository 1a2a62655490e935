/*
 * Gson-parsed response for a profit withdrawal request: a lower limit, a URL string and an
 * uncashed amount. With no annotations, the JSON keys must match these field spellings exactly.
 */
package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

public class DistProfitApply  extends BaseResponse<DistProfitApply> {

    private double cahsedlowlimt;
    private String vcode_url;
    private double uncased;

    public double getUncased() {
        return uncased;
    }

    public void setUncased(double uncased) {
        this.uncased = uncased;
    }

    public String getVcode_url() {
        return vcode_url;
    }

    public void setVcode_url(String vcode_url) {
        this.vcode_url = vcode_url;
    }

    public double getCahsedlowlimt() {
        return cahsedlowlimt;
    }

    public void setCahsedlowlimt(double cahsedlowlimt) {
        this.cahsedlowlimt = cahsedlowlimt;
    }
}
