/*
 * Holds one product spec and the values a buyer can choose for it. Each value's spec_value_id has
 * the same name as the matching field of SpecValueIds. Both classes expose only getters.
 */
package cn.welmetix.hdvg.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格（如颜色）及其可选值
 */
public class ProSpec implements Serializable {
    private String spec_id;
    private String spec_name;
    /**
     * The getter returns this list itself, not a copy, so changes made through it show up here.
     */
    private List<SpecDescSub> spec_desc;

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public List<SpecDescSub> getSpec_desc() {
        return spec_desc;
    }

    /**
     * 规格值（如红色）
     */
    public static class SpecDescSub implements Serializable {
        private String spec_value_id;
        private String spec_value;

        public String getSpec_value_id() {
            return spec_value_id;
        }

        public String getSpec_value() {
            return spec_value;
        }
    }
}
