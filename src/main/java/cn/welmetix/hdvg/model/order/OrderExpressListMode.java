/*
 * Response body with the order totals in an OrderInfoBean and a per-shop list of ShopExpressMode
 * entries, each of which holds that shop's ExpressMode list.
 */
package cn.welmetix.hdvg.model.order;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.ArrayList;

public class OrderExpressListMode extends BaseResponse<OrderExpressListMode>{
    private OrderInfoBean total;
    /**
     * This tmpl holds ShopExpressMode entries, one per shop; the ExpressMode items sit one level
     * down, in each entry's own tmpl.
     */
    private ArrayList<ShopExpressMode> tmpl;

    public OrderInfoBean getTotal() {
        return total;
    }

    public void setTotal(OrderInfoBean total) {
        this.total = total;
    }

    public ArrayList<ShopExpressMode> getTmpl() {
        return tmpl;
    }

    public void setTmpl(ArrayList<ShopExpressMode> tmpl) {
        this.tmpl = tmpl;
    }

}
