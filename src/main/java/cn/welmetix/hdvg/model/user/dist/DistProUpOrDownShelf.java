/*
 * Holds one shop product for a list. The product data and the two list flags, check and editing,
 * are set together through the constructor. Only check and editing can change afterwards, through
 * their setters, which is how the list marks selection and edit mode. The nested Sx holds a
 * product's price range and commission range, and the list shows only its first entry.
 */
package cn.welmetix.hdvg.model.user.dist;

import java.util.List;

/**
 * A product of the shop, on or off the shelf. check and editing are the list's selection and edit
 * states.
 */
public class DistProUpOrDownShelf {
    /**
     * Field names follow the JSON keys, so Gson maps them without annotations; renaming a field
     * breaks parsing.
     */
    private int item_id;
    private String title;
    private String image;
    private double price;
    /**
     * The market price, held beside the selling price.
     */
    private double mkt_price;
    private List<Sx> sx;
    private String url;      //商品链接, 复制和分享用
    /**
     * Both flags change only through setters, not as a result of data loading.
     */
    private boolean check;
    private boolean editing;

    /**
     * Takes the data fields first, then the starting check and editing states.
     */
    public DistProUpOrDownShelf(int item_id, String title, String image, double price,
                                double mkt_price, List<Sx> sx, String url, boolean check,
                                boolean editing) {
        this.item_id = item_id;
        this.title = title;
        this.image = image;
        this.price = price;
        this.mkt_price = mkt_price;
        this.sx = sx;
        this.url = url;
        this.check = check;
        this.editing = editing;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getMkt_price() {
        return mkt_price;
    }

    /**
     * Only the first entry is shown.
     */
    public List<Sx> getSx() {
        return sx;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Price range (miprice to maprice) and commission range (minMoney to maxMoney).
     */
    public static class Sx {
        private double miprice;
        private double maprice;
        private double minMoney;
        private double maxMoney;

        /**
         * Arguments go in field order: price range first, then commission range.
         */
        public Sx(double miprice, double maprice, double minMoney, double maxMoney) {
            this.miprice = miprice;
            this.maprice = maprice;
            this.minMoney = minMoney;
            this.maxMoney = maxMoney;
        }

        public double getMiprice() {
            return miprice;
        }

        public double getMaprice() {
            return maprice;
        }

        public double getMinMoney() {
            return minMoney;
        }

        public double getMaxMoney() {
            return maxMoney;
        }
    }
}
