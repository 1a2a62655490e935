/*
 * Holds a cart response: a list of per-shop entries plus a cart totals object, read and written
 * through plain accessors. It extends BaseResponse typed with itself.
 */
package cn.welmetix.hdvg.model.cart;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.ArrayList;

public class CartData extends BaseResponse<CartData> {
    /**
     * 列表
     */
    private ArrayList<HDShopBean> resultCartData;
    /**
     * 合计
     */
    private CartInfoBean totalCart;

    /**
     * Returns the stored list itself, or null when the response carried no list.
     */
    public ArrayList<HDShopBean> getResultCartData() {
        return resultCartData;
    }

    public void setResultCartData(ArrayList<HDShopBean> resultCartData) {
        this.resultCartData = resultCartData;
    }

    public CartInfoBean getTotalCart() {
        return totalCart;
    }

    public void setTotalCart(CartInfoBean totalCart) {
        this.totalCart = totalCart;
    }
}
