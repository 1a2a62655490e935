/*
 * Holds an order's cart grouped by shop as an ArrayList of OrderShopBean; OrderDisplayBean keeps
 * it in its cartInfo field.
 */
package cn.welmetix.hdvg.model.order;

import java.util.ArrayList;

public class OrderData {
    private ArrayList<OrderShopBean> resultCartData;

    public ArrayList<OrderShopBean> getResultCartData() {
        return resultCartData;
    }

    public void setResultCartData(ArrayList<OrderShopBean> resultCartData) {
        this.resultCartData = resultCartData;
    }
}
