/*
 * Describes one log entry of an order cancellation, mapped from the JSON keys log_time, log_text
 * and op_role. The getters turn missing text into an empty string and turn the raw role code into
 * Chinese display text.
 */
package cn.welmetix.hdvg.model.deal;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：取消订单详情
 */

public class DealCancelDetailsInfo extends BaseResponse<DealCancelDetailsInfo> {

    @SerializedName("log_time")
    private long time;
    @SerializedName("log_text")
    private String content;
    @SerializedName("op_role")
    private String role;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        // Null becomes an empty string, so callers can display it without a null check.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null role gives an empty string. The value seller gives 商家, buyer gives 客户 and shopadmin
     * gives 平台. Any other string, including an empty one or Seller in a different case, gives 系统.
     */
    public String getRole() {
        String roleText = "";
        if (role != null)
            switch (role) {
                case "seller":
                    roleText = "商家";
                    break;
                case "buyer":
                    roleText = "客户";
                    break;
                case "shopadmin":
                    roleText = "平台";
                    break;
                default:
                    roleText = "系统";
                    break;
            }
        return roleText;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
