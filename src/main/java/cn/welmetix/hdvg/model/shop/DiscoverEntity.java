package cn.welmetix.hdvg.model.shop;

import java.util.List;

/**
 * Another distributor's shop on the discover page, with some of its products.
 */
public class DiscoverEntity {
    private int userId;        //店主, 也作店铺id用
    private String imgUrl;
    private String shopName;
    private String description;
    private int focusCount;    //关注数
    private List<DiscoverItemContent> proList;

    public int getUserId() {
        return userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDescription() {
        return description;
    }

    public int getFocusCount() {
        return focusCount;
    }

    /**
     * Null when the key is absent.
     */
    public List<DiscoverItemContent> getProList() {
        return proList;
    }

    public static class DiscoverItemContent {
        private String proId;
        private String imgUrl;

        public String getProId() {
            return proId == null ? "" : proId;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
