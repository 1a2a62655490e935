package cn.welmetix.hdvg.model.evaluate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一条商品评价. The type ("good", "neutral" or "bad") comes under result, the key the list
 * request filters by. Times are in seconds; replyTime arrives as text.
 */
public class EvaluateList {
    @SerializedName("result")
    private String evaluateType;
    private String content;
    @SerializedName("created_time")
    private long createdTime;
    private List<String> rateImgList;
    private EvaluateUserInfo userInfo;
    private boolean isAnonymous;
    private boolean isReply;
    private String replyContent;
    private String replyTime;

    public String getEvaluateType() {
        return evaluateType;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<String> getRateImgList() {
        return rateImgList;
    }

    public EvaluateUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean isReply() {
        return isReply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
