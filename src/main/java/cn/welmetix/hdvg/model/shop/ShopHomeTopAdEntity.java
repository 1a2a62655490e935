package cn.welmetix.hdvg.model.shop;

/**
 * An ad slot at the top of the shop home page: its title, image and the page it opens.
 */
public class ShopHomeTopAdEntity {
    private String name;
    private String url;
    private String logo;

    /**
     * Never null; an empty name hides the title.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
