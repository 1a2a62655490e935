/*
 * Per-shop order entry that adds four things to HDOrderShopBean: the shop's count and totals, a
 * buyer message, a Benefit coupon list and an ExpressMode list.
 */
package cn.welmetix.hdvg.model.order;

import java.util.ArrayList;

public class OrderShopBean extends HDOrderShopBean{

    /**
     * cartCount carries this shop's item number, fees, discounts and weight, as defined in
     * OrderShopCount.
     */
    private OrderShopCount cartCount;
    private String userMessage;
    private ArrayList<Benefit> couponList;
    /**
     * dtytmpls holds ExpressMode entries, the same type that ShopExpressMode.tmpl lists per shop.
     */
    private ArrayList<ExpressMode>dtytmpls;

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public OrderShopCount getCartCount() {
        return cartCount;
    }

    public void setCartCount(OrderShopCount cartCount) {
        this.cartCount = cartCount;
    }

    public ArrayList<Benefit> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<Benefit> couponList) {
        this.couponList = couponList;
    }

    public ArrayList<ExpressMode> getDtytmpls() {
        return dtytmpls;
    }

    public void setDtytmpls(ArrayList<ExpressMode> dtytmpls) {
        this.dtytmpls = dtytmpls;
    }
}
