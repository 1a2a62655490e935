package cn.welmetix.hdvg.model.deal;

import com.google.gson.annotations.SerializedName;

/**
 * One child order's rating, sent to hdapi.rate.add as an element of the rate_data JSON array.
 * The type goes under result, the key the rate list is filtered by.
 */
public class EvaluateChildOrderPostEntity {
    @SerializedName("oid")
    private String childOrderNum;
    @SerializedName("result")
    private String evaluateType;
    private String content;
    private String pic;

    public void setChildOrderNum(String childOrderNum) {
        this.childOrderNum = childOrderNum;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
