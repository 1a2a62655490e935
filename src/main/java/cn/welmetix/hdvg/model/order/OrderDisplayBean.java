/*
 * Response body that brings together the pieces needed to show an order: one delivery address,
 * three boolean flags, the cart grouped by shop in OrderData, a cart digest string and the order
 * totals in OrderInfoBean. Gson fills the fields directly and takes each JSON key from the field
 * name, except where @SerializedName gives another key.
 */
package cn.welmetix.hdvg.model.order;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.Address;

import com.google.gson.annotations.SerializedName;

public class OrderDisplayBean extends BaseResponse<OrderDisplayBean> {

    /**
     * The JSON key "addressList" fills a single Address.AddressEntity. Renaming this field leaves
     * the key unchanged, but removing the annotation would make Gson look for "defaultAdress".
     */
    @SerializedName("addressList")
    private Address.AddressEntity defaultAdress;
    /**
     * These flags take their keys from the field names ifOpenOffline, ifOpenZiti and isSelfShop; a
     * key absent from the JSON leaves the flag false.
     */
    private boolean ifOpenOffline;
    private boolean ifOpenZiti;
    private boolean isSelfShop;
    private OrderData cartInfo;
    /**
     * Maps the key "md5_cart_info"; the value is kept as a string and is neither computed nor
     * checked here.
     */
    @SerializedName("md5_cart_info")
    private String md5CartInfo;
    private OrderInfoBean total;

    public Address.AddressEntity getDefaultAdress() {
        return defaultAdress;
    }

    public void setDefaultAdress(Address.AddressEntity defaultAdress) {
        this.defaultAdress = defaultAdress;
    }

    public boolean isIfOpenOffline() {
        return ifOpenOffline;
    }

    public void setIfOpenOffline(boolean ifOpenOffline) {
        this.ifOpenOffline = ifOpenOffline;
    }

    public boolean isIfOpenZiti() {
        return ifOpenZiti;
    }

    public void setIfOpenZiti(boolean ifOpenZiti) {
        this.ifOpenZiti = ifOpenZiti;
    }

    public boolean isSelfShop() {
        return isSelfShop;
    }

    public void setSelfShop(boolean selfShop) {
        isSelfShop = selfShop;
    }

    public OrderData getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(OrderData cartInfo) {
        this.cartInfo = cartInfo;
    }

    public String getMd5CartInfo() {
        return md5CartInfo;
    }

    public void setMd5CartInfo(String md5CartInfo) {
        this.md5CartInfo = md5CartInfo;
    }

    public OrderInfoBean getTotal() {
        return total;
    }

    public void setTotal(OrderInfoBean total) {
        this.total = total;
    }
}
