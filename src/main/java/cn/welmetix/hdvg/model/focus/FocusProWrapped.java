/*
 * BaseResponse is parameterised with this same type, so getData yields another FocusProWrapped;
 * the product list can be read there or from this object's own itemcollect.
 */
package cn.welmetix.hdvg.model.focus;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * Page of favourite products from hdapi.user.itemcollect.list.
 */
public class FocusProWrapped extends BaseResponse<FocusProWrapped> {
    private List<FocusPro> itemcollect;

    /**
     * Null when itemcollect is absent.
     */
    public List<FocusPro> getItemcollect() {
        return itemcollect;
    }

    public static class FocusPro {
        private String item_id;
        private String image_default_id;
        private String goods_name;
        private String goods_price;

        public String getItem_id() {
            // Only item_id falls back to an empty string; the image, name and price getters can
            // return null.
            return item_id == null ? "" : item_id;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
