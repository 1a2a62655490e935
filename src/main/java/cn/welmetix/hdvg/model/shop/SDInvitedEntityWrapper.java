/*
 * Holds visit statistics: two overall totals and a list of dated entries. Each entry splits its
 * counts across shop, item and active pages into a tread figure and a fangke figure. No field
 * carries @SerializedName, so a name-based parser such as Gson matches JSON keys to the field
 * names exactly as written, including the underscore in create_time. Getters and setters pass
 * values through unchanged, so missing numbers read as 0 and a missing list as null.
 */
package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

public class SDInvitedEntityWrapper extends BaseResponse<SDInvitedEntityWrapper>{
    private int allvisitor;
    private int allread;  //浏览人数

    /**
     * This is null when the response has no list key, because nothing here substitutes an empty
     * list.
     */
    private List<SDInvitedEntity> list;

    public int getAllvisitor() {
        return allvisitor;
    }

    public void setAllvisitor(int allvisitor) {
        this.allvisitor = allvisitor;
    }

    public int getAllread() {
        return allread;
    }

    public void setAllread(int allread) {
        this.allread = allread;
    }

    public List<SDInvitedEntity> getList() {
        return list;
    }

    public void setList(List<SDInvitedEntity> list) {
        this.list = list;
    }

    /**
     * Each entry pairs a tread count and a fangke count for each of three page kinds, all ints,
     * and adds a creation time.
     */
    public static class SDInvitedEntity {
        private int shoppagetread;
        private int shoppagefangke;
        private int itempagetread;
        private int itempagefangke;
        private int activepagetread;
        private int activepagefangke;
        /**
         * Declared long, so values beyond the int range still fit.
         */
        private long create_time;

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getShoppagetread() {
            return shoppagetread;
        }

        public void setShoppagetread(int shoppagetread) {
            this.shoppagetread = shoppagetread;
        }

        public int getShoppagefangke() {
            return shoppagefangke;
        }

        public void setShoppagefangke(int shoppagefangke) {
            this.shoppagefangke = shoppagefangke;
        }

        public int getItempagetread() {
            return itempagetread;
        }

        public void setItempagetread(int itempagetread) {
            this.itempagetread = itempagetread;
        }

        public int getItempagefangke() {
            return itempagefangke;
        }

        public void setItempagefangke(int itempagefangke) {
            this.itempagefangke = itempagefangke;
        }

        public int getActivepagetread() {
            return activepagetread;
        }

        public void setActivepagetread(int activepagetread) {
            this.activepagetread = activepagetread;
        }

        public int getActivepagefangke() {
            return activepagefangke;
        }

        public void setActivepagefangke(int activepagefangke) {
            this.activepagefangke = activepagefangke;
        }
    }
}
