package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of hdapi.topd.getBankInfo: the banks to choose from and the card already bound.
 */
public class BankInfoWrapper extends BaseResponse<BankInfoWrapper> {
    private BindBankInfo bindBankInfo;
    private List<String> bankList;

    /**
     * Null when no card is bound.
     */
    public BindBankInfo getBindBankInfo() {
        return bindBankInfo;
    }

    public List<String> getBankList() {
        return bankList;
    }

    /**
     * The bound card, under the keys hdapi.topd.bindBank sends: bank_user_name holds the bank,
     * bank_name its branch.
     */
    public static class BindBankInfo {
        @SerializedName("bank_user_name")
        private String bankName;
        @SerializedName("bank_name")
        private String bankAddress;
        @SerializedName("fenxiao_yhk")
        private String bankNum;
        @SerializedName("fenxiao_name")
        private String userName;
        @SerializedName("fenxiao_cid")
        private String userCid;

        public String getBankName() {
            return bankName;
        }

        public String getBankAddress() {
            return bankAddress;
        }

        public String getBankNum() {
            return bankNum;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserCid() {
            return userCid;
        }
    }
}
