package cn.welmetix.hdvg.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU: the spec values that pick it, its text, prices and stock.
 */
public class ProSku implements Serializable {
    private String sku_id;
    private String spec_info;
    private List<SpecValueIds> spec_value_id;
    private double price;
    private double mkt_price;//市场价
    private int store;//库存

    public String getSku_id() {
        return sku_id;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public List<SpecValueIds> getSpec_value_id() {
        return spec_value_id;
    }

    public double getPrice() {
        return price;
    }

    public double getMkt_price() {
        return mkt_price;
    }

    public int getStore() {
        return store;
    }
}
