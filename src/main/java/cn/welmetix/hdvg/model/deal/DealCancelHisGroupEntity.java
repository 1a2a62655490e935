package cn.welmetix.hdvg.model.deal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：一条取消订单记录, with the keys DealCancelDetailsInfoWrapper reads and the order's
 * products under order, as in DealGroupEntity.
 */
public class DealCancelHisGroupEntity {
    @SerializedName("cancel_id")
    private String cancelId;
    @SerializedName("tid")
    private String orderNum;
    @SerializedName("pay_type")
    private String payType;
    private String refunds_status;
    @SerializedName("order")
    private List<DealCancelHisChildEntity> proList;

    public String getCancelId() {
        return cancelId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * "SUCCESS" once the cancellation is done.
     */
    public String getRefunds_status() {
        return refunds_status;
    }

    public List<DealCancelHisChildEntity> getProList() {
        return proList;
    }
}
