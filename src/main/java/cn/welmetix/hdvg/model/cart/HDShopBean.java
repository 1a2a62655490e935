package cn.welmetix.hdvg.model.cart;

import java.util.ArrayList;

/**
 * One shop's group in the cart: its items under the key object, and whether all are checked.
 */
public class HDShopBean {
    private String shop_id;
    private ArrayList<HDCartItemBean> object;
    private boolean isCheck;

    public String getShop_id() {
        return shop_id;
    }

    public ArrayList<HDCartItemBean> getObject() {
        return object;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void toggle() {
        isCheck = !isCheck;
    }
}
