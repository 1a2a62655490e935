package cn.welmetix.hdvg.model.promotion;

import java.util.List;

/**
 * One page of an activity's products. isNew is not sent by the server: the callback sets it to
 * tell a load-more page (appended) from a reload (replaces the list).
 */
public class ActivityItemResponse {
    private List<ActivityItem> content;
    private boolean isNew;

    public List<ActivityItem> getContent() {
        return content;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
