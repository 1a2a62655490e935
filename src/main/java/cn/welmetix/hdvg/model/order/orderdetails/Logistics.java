package cn.welmetix.hdvg.model.order.orderdetails;

import com.google.gson.annotations.SerializedName;

/**
 * 物流单号和物流公司代码, under the names the logistics query sends them.
 */
public class Logistics {
    @SerializedName("logi_no")
    private String num;
    @SerializedName("corp_code")
    private String code;

    public String getNum() {
        return num;
    }

    public String getCode() {
        return code;
    }
}
