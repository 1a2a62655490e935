/*
 * The reviewer's picture URL and name, returned as received, so either may be null.
 */
package cn.welmetix.hdvg.model.evaluate;

/**
 * 评价人：头像和昵称
 */
public class EvaluateUserInfo {
    private String imgUrl;
    private String name;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }
}
