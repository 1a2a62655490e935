package cn.welmetix.hdvg.model.user.forgotpwd;

import com.google.gson.annotations.SerializedName;

/**
 * Who passed the code check of hdapi.findPwdCheck, under the keys hdapi.findPwdReset takes back.
 */
public class ForgotPwdVerifyEntity {
    @SerializedName("userid")
    private String userId;
    private String key;

    public String getUserId() {
        return userId;
    }

    public String getKey() {
        return key;
    }
}
