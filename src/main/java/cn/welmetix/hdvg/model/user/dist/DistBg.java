package cn.welmetix.hdvg.model.user.dist;

/**
 * A shop background image offered for choice, and whether it is the chosen one.
 */
public class DistBg {
    private String url;
    private boolean check;

    public DistBg(String url, boolean check) {
        this.url = url;
        this.check = check;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
