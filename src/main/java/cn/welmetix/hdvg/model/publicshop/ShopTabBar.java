package cn.welmetix.hdvg.model.publicshop;

/**
 * One sort tab of a public shop: the sort id its page loads and the tab title.
 */
public class ShopTabBar {
    private String sort_id;
    private String sort_name;

    public ShopTabBar(String sort_id, String sort_name) {
        this.sort_id = sort_id;
        this.sort_name = sort_name;
    }

    public String getSort_id() {
        return sort_id;
    }

    public String getSort_name() {
        return sort_name;
    }
}
