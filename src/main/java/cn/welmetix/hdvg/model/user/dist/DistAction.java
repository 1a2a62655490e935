package cn.welmetix.hdvg.model.user.dist;

/**
 * One tile of the distributor dashboard: card colour, icon and label resources.
 */
public class DistAction {
    private int bgColor;
    private int icon;
    private int name;  //字符串资源

    public DistAction(int bgColor, int icon, int name) {
        this.bgColor = bgColor;
        this.icon = icon;
        this.name = name;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }
}
