/*
 * Holds a first-level category's id, name and image URL. Gson maps the cat_id and cat_name keys
 * onto the camelCase fields.
 */
package cn.welmetix.hdvg.model.shop;

import com.google.gson.annotations.SerializedName;

/**
 * A first-level product category of the library.
 */
public class CategoryL1Entity {
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("cat_name")
    private String catName;
    private String imgUrl;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
