package cn.welmetix.hdvg.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：the payment id the pay screen is opened with.
 */
public class OrderConfirmResponse {
    @SerializedName("payment_id")
    private String paymentId;

    public String getPaymentId() {
        return paymentId;
    }
}
