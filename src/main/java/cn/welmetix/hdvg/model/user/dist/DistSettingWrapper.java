package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Shop settings of hdapi.topd.getShopSetting. Name and description use the keys that
 * hdapi.topd.setShopName and hdapi.topd.setDesc send.
 */
public class DistSettingWrapper extends BaseResponse<DistSettingWrapper> {
    @SerializedName("shopname")
    private String shopName;
    @SerializedName("desc")
    private String distDescription;
    private String shopLogo;

    public String getShopName() {
        return shopName;
    }

    public String getDistDescription() {
        return distDescription;
    }

    public String getShopLogo() {
        return shopLogo;
    }
}
