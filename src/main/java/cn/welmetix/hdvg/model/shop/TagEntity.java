package cn.welmetix.hdvg.model.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tag group of the shop home page with its products. style is double, picture or detail.
 */
public class TagEntity {
    private int tagId;
    /**
     * The tag name, sent as name by hdapi.topd.setTag.
     */
    @SerializedName("name")
    private String tagName;
    private String style;
    private int sort;
    private List<ShopHomeProEntity> proList;
    private List<ShopHomeTopAdEntity> adList;

    public TagEntity(int tagId, String tagName, String style, int sort,
                     List<ShopHomeProEntity> proList, List<ShopHomeTopAdEntity> adList) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.style = style;
        this.sort = sort;
        this.proList = proList;
        this.adList = adList;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName == null ? "" : tagName;
    }

    /**
     * Returned as parsed, so null when the key is absent.
     */
    public String getStyle() {
        return style;
    }

    public List<ShopHomeProEntity> getProList() {
        return proList;
    }

    public List<ShopHomeTopAdEntity> getAdList() {
        return adList;
    }
}
