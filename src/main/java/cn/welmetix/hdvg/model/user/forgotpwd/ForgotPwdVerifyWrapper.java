/*
 * Gson-parsed response for the forgot-password verification step. It holds the JSON "userInfo"
 * object as a ForgotPwdVerifyEntity and an account string, which is taken from a key named exactly
 * "account".
 */
package cn.welmetix.hdvg.model.user.forgotpwd;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ForgotPwdVerifyWrapper extends BaseResponse<ForgotPwdVerifyWrapper> {
    @SerializedName("userInfo")
    private ForgotPwdVerifyEntity verifyInfo;
    private String account;

    public ForgotPwdVerifyEntity getVerifyInfo() {
        return verifyInfo;
    }

    public void setVerifyInfo(ForgotPwdVerifyEntity verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
