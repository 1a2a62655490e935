package cn.welmetix.hdvg.model.publicshop;

/**
 * A row of the shop home list: a product as parsed, or a tag header built by the constructor. A
 * header keeps the tag's sort id in item_id and its name in title.
 */
public class ShopTagItem {
    private String item_id;
    private String title;
    private double price;
    private int sold_quantity;
    private String image_default_id;
    private boolean tag;      //标签头
    private boolean hasChild; //标签下有商品,显示"更多"

    /**
     * Builds a tag header; hasChild shows its "more" link.
     */
    public ShopTagItem(String sortId, boolean hasChild, String sortName) {
        this.item_id = sortId;
        this.hasChild = hasChild;
        this.title = sortName;
        this.tag = true;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getSold_quantity() {
        return sold_quantity;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public boolean isTag() {
        return tag;
    }

    public boolean isHasChild() {
        return hasChild;
    }
}
