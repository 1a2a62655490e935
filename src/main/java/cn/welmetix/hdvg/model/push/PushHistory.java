package cn.welmetix.hdvg.model.push;

/**
 * 一条推送消息. time is in seconds; status -1 means unread. isOpen is the row's expanded
 * state on the device.
 */
public class PushHistory {
    private String id;
    private String title;
    private String content;
    private long time;
    private int status;
    private boolean isOpen;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
