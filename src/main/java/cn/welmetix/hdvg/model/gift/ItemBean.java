package cn.welmetix.hdvg.model.gift;

/**
 * One welcome gift the new distributor can choose. check is the list's selection state.
 */
public class ItemBean {
    private String item_id;
    private String title;
    private double price;
    private String image_default_id;
    private boolean check;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
