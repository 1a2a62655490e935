/*
 * One product of a cancelled order; the num and pic_path keys land in count and imgUrl, so callers
 * use those names.
 */
package cn.welmetix.hdvg.model.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 取消记录中的商品, under the same order keys as DealChildEntity.
 */
public class DealCancelHisChildEntity {
    private String title;
    @SerializedName("num")
    private int count;
    @SerializedName("pic_path")
    private String imgUrl;
    /**
     * Only setLastChild writes this flag, and this class has no getter that reads it back.
     */
    private boolean lastChild;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }
}
