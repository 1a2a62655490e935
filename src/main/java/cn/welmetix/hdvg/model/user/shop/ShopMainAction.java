package cn.welmetix.hdvg.model.user.shop;

/**
 * One tile of the shop dashboard: colour, icon and label resources.
 */
public class ShopMainAction {
    private int bgColor;
    private int icon;
    private int name;  //字符串资源

    public ShopMainAction(int bgColor, int icon, int name) {
        this.bgColor = bgColor;
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }
}
