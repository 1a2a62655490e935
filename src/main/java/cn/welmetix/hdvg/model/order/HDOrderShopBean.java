package cn.welmetix.hdvg.model.order;

import java.util.ArrayList;

/**
 * One shop's items in the order being confirmed, under the key object.
 */
public class HDOrderShopBean {
    private String shop_id;
    private ArrayList<HDOrderItemBean> object;

    public String getShop_id() {
        return shop_id;
    }

    public ArrayList<HDOrderItemBean> getObject() {
        return object;
    }
}
