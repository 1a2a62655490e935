package cn.welmetix.hdvg.model.deal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 子订单, under the order field names the trade list asks for (oid, title, price, num, pic_path).
 * The evaluate fields and lastChild are set on the device. Passed in Intents as a list, so it is
 * Serializable.
 */
public class DealChildEntity implements Serializable {
    @SerializedName("oid")
    private String childOrderNum;
    private String title;
    private double price;
    @SerializedName("num")
    private int count;
    @SerializedName("pic_path")
    private String imgUrl;
    private boolean lastChild;
    private String evaluateType;
    private String evaluateContent;

    public String getChildOrderNum() {
        return childOrderNum;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }

    /**
     * "good", "neutral" or "bad".
     */
    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    /**
     * "" until the user types a comment.
     */
    public String getEvaluateContent() {
        return evaluateContent == null ? "" : evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }
}
