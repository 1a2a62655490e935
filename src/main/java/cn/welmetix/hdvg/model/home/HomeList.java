package cn.welmetix.hdvg.model.home;

import java.util.List;

/**
 * One home module. moduleCode picks the row layout; the header fields (icon, title, color) must
 * not be null where a holder shows them. width and height give the banner's aspect ratio, and
 * time is the flash sale's end in seconds.
 */
public class HomeList {
    private String widgetId;
    private int moduleCode;
    private String title;
    private String icon;
    private String color;
    private int curPage;
    private int totalPage;
    private long time;
    private double width;
    private double height;
    private List<HomeContent> content;

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public long getTime() {
        return time;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public List<HomeContent> getContent() {
        return content;
    }

    public void setContent(List<HomeContent> content) {
        this.content = content;
    }
}
