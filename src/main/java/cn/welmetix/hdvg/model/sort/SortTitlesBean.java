/*
 * Top node of a category tree: each entry carries cat_id, cat_name and an lv2 list of
 * SortLeaveBean, and those entries in turn hold lv3 lists. The class parameterises BaseResponse
 * with a list of this same class. Getters return fields unchanged, nulls included.
 */
package cn.welmetix.hdvg.model.sort;

import cn.welmetix.hdvg.model.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SortTitlesBean extends BaseResponse<List<SortTitlesBean>> implements Serializable {
    @SerializedName("cat_id")
    private String preParentClassId;
    @SerializedName("cat_name")
    private String preParentClassName;
    private String areaId;
    private String areaName;
    @SerializedName("lv2")
    private List<SortLeaveBean> levelOrderStr;
    /**
     * A plain boolean, read by isCheck and written by setCheck, that starts false. It has no
     * annotation and is not transient, so it is mapped and serialized under its own name.
     */
    private boolean isCheck;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPreParentClassId() {
        return preParentClassId;
    }

    public void setPreParentClassId(String preParentClassId) {
        this.preParentClassId = preParentClassId;
    }

    public String getPreParentClassName() {
        return preParentClassName;
    }

    public void setPreParentClassName(String preParentClassName) {
        this.preParentClassName = preParentClassName;
    }

    public List<SortLeaveBean> getLevelOrderStr() {
        return levelOrderStr;
    }

    public void setLevelOrderStr(List<SortLeaveBean> levelOrderStr) {
        this.levelOrderStr = levelOrderStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
