/*
 * Pairs a shop_id with that shop's ExpressMode list; OrderExpressListMode.tmpl holds one such
 * entry per shop.
 */
package cn.welmetix.hdvg.model.order;

import java.util.ArrayList;

public class ShopExpressMode {
    private String shop_id;
    /**
     * Each ExpressMode here belongs to the shop named by shop_id.
     */
    private ArrayList<ExpressMode> tmpl;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public ArrayList<ExpressMode> getTmpl() {
        return tmpl;
    }

    public void setTmpl(ArrayList<ExpressMode> tmpl) {
        this.tmpl = tmpl;
    }
}
