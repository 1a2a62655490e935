/*
 * One cart line as the cart answer delivers it, each field read under its own name. Only quantity
 * and the checked flag are writable, through setQuantity, setIs_checked and toggle. These change
 * this object in place, so whatever list holds it sees the new state without reloading. The unit
 * price sits one level down, in PriceBean.
 */
package cn.welmetix.hdvg.model.cart;

import cn.welmetix.hdvg.model.product.ProActivities;
import cn.welmetix.hdvg.model.product.Promotion;

import java.util.ArrayList;

/**
 * 购物车中的一件商品. quantity and is_checked change locally before the cart is synced.
 */
public class HDCartItemBean {
    private String cart_id;
    private String item_id;
    private String title;
    private String image_default_id;
    private String spec_info;
    private int quantity;
    private int store;//库存
    private boolean is_checked;
    private PriceBean price;
    private ArrayList<Promotion> promotions;
    /**
     * Null when the item is in no activity.
     */
    private ProActivities activityDetail;

    public String getCart_id() {
        return cart_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStore() {
        return store;
    }

    public boolean isChecked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    /**
     * Inverts is_checked rather than setting it, so a second call restores the old state; use
     * setIs_checked when the wanted value is already known.
     */
    public void toggle() {
        is_checked = !is_checked;
    }

    public PriceBean getPrice() {
        return price;
    }

    public ArrayList<Promotion> getPromotions() {
        return promotions;
    }

    public ProActivities getActivityDetail() {
        return activityDetail;
    }

    /**
     * 价格，price 为单价
     */
    public static class PriceBean {
        private double price;

        public double getPrice() {
            return price;
        }
    }
}
