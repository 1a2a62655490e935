/*
 * Carries only the cart's discounted total, read through its single getter.
 */
package cn.welmetix.hdvg.model.cart;

/**
 * 购物车合计
 */
public class CartInfoBean {
    private double totalAfterDiscount;//优惠后总价

    public double getTotalAfterDiscount() {
        return totalAfterDiscount;
    }
}
