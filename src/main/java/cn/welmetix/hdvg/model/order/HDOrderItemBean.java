/*
 * A read-only order line: unlike HDCartItemBean it has no setters or checked state, so quantity
 * and price stay as the confirm answer sent them.
 */
package cn.welmetix.hdvg.model.order;

/**
 * 确认订单中的一件商品
 */
public class HDOrderItemBean {
    private String item_id;
    private String title;
    private String image_default_id;
    private String spec_info;
    private int quantity;
    private PriceBean price;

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

    public PriceBean getPrice() {
        return price;
    }

    /**
     * 价格，price 为单价
     */
    public static class PriceBean {
        /**
         * This PriceBean shares its name and shape with the one in HDCartItemBean, but it is a
         * separate class, so the two are not interchangeable.
         */
        private double price;

        public double getPrice() {
            return price;
        }
    }
}
