package cn.welmetix.hdvg.adapter;

/**
 * One tile of the Mine grid: title, subtitle and icon resource.
 */
public class MineActionItem {
    private String title;
    private String subtitle;
    private int iconRes;

    public MineActionItem(String title, String subtitle, int iconRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }
}
