package cn.welmetix.hdvg.model.focus;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Page of followed merchant shops from hdapi.user.shopcollect.list.
 */
public class FocusShopWrapped extends BaseResponse<FocusShopWrapped> {
    private List<FocusShop> shopcollect;

    /**
     * Null when shopcollect is absent.
     */
    public List<FocusShop> getShopcollect() {
        return shopcollect;
    }

    public static class FocusShop {
        /**
         * The same shop_id that hdapi.user.shopcollect.del and shopcenter.html take.
         */
        @SerializedName("shop_id")
        private String shopId;
        @SerializedName("shop_name")
        private String shopName;
        private String shop_logo;

        public String getShopId() {
            return shopId == null ? "" : shopId;
        }

        public String getShopName() {
            return shopName == null ? "" : shopName;
        }

        public String getShop_logo() {
            return shop_logo;
        }
    }
}
