package cn.welmetix.hdvg.model.user;

import java.io.Serializable;

/**
 * A coupon handed out after registering or paying, with what its share needs. Passed between
 * screens as a Serializable extra.
 */
public class CouponEntity implements Serializable {
    private double money;      //红包金额, 0表示没有可领取的
    private double giveMoney;  //只看是否为0, 决定开店提示的金额
    private String shareImg;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public double getMoney() {
        return money;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    /**
     * The share getters map null to "", so an absent image reads as empty.
     */
    public String getShareImg() {
        return shareImg == null ? "" : shareImg;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }
}
