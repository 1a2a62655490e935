package cn.welmetix.hdvg.model.order;

/**
 * 配送方式（运费模板）. isCheck marks the mode the user picked for the shop.
 */
public class ExpressMode {
    private String template_id;
    private String name;
    private double post_fee;//运费
    private boolean isCheck;

    public String getTemplate_id() {
        return template_id;
    }

    public String getName() {
        return name;
    }

    public double getPost_fee() {
        return post_fee;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
