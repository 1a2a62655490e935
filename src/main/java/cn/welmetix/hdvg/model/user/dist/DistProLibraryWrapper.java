package cn.welmetix.hdvg.model.user.dist;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * A page of the product library (hdapi.topd.getItem).
 */
public class DistProLibraryWrapper extends BaseResponse<DistProLibraryWrapper> {
    private List<ProLibrary> proList;

    /**
     * Null when the key is absent.
     */
    public List<ProLibrary> getProList() {
        return proList;
    }

    /**
     * A library product. inShop and inCategory are 1 once it is in the shop or in the category.
     */
    public static class ProLibrary {
        private int proId;
        private String title;
        private String imgUrl;
        private double price;
        private int soldCount;
        private List<Sx> sx;
        private int inShop;
        private int inCategory;

        public int getProId() {
            return proId;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getSoldCount() {
            return soldCount;
        }

        /**
         * Only the first entry is shown.
         */
        public List<Sx> getSx() {
            return sx;
        }

        public boolean getInShop() {
            return inShop == 1;
        }

        public void setInShop(int inShop) {
            this.inShop = inShop;
        }

        public boolean getInCategory() {
            return inCategory == 1;
        }

        public void setInCategory(int inCategory) {
            this.inCategory = inCategory;
        }
    }

    /**
     * The range shown in the commission view.
     */
    public static class Sx {
        private double minPrice;
        private double maxPrice;

        public double getMinPrice() {
            return minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }
    }
}
