package cn.welmetix.hdvg.model.publicshop;

import java.util.ArrayList;

/**
 * A shop tag with its goods, shown as a section of the shop home page.
 */
public class ShopTag {
    private String sort_id;
    private String sort_name;
    private ArrayList<ShopTagItem> item;

    public String getSort_id() {
        return sort_id;
    }

    public String getSort_name() {
        return sort_name;
    }

    /**
     * Null when the item key is absent.
     */
    public ArrayList<ShopTagItem> getItem() {
        return item;
    }
}
