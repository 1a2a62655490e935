/*
 * Holds a response whose int count is read from the JSON key dpcount and whose FocusDistEntity
 * list is read from dpcollect. The count is a separate field, so nothing here ties it to the
 * list's size.
 */
package cn.welmetix.hdvg.model.focus;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FocusDistWrapper extends BaseResponse<FocusDistWrapper> {

    @SerializedName("dpcount")
    private int count;
    @SerializedName("dpcollect")
    private List<FocusDistEntity> distList;

    /**
     * A missing dpcount key leaves this at 0.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list, or null when dpcollect was absent.
     */
    public List<FocusDistEntity> getDistList() {
        return distList;
    }

    public void setDistList(List<FocusDistEntity> distList) {
        this.distList = distList;
    }
}
