/*
 * Models one category node with a name from cat_name and a child list from lv3, while the id and
 * level fields have no annotation and map by their field names. The class implements Serializable,
 * so the SortLeaveThirdBean elements must also be serializable for Java serialization of a filled
 * list to succeed.
 */
package cn.welmetix.hdvg.model.sort;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 左侧一级分类，右侧二级分类
 */
public class SortLeaveBean implements Serializable {
    private String parentClassId;
    @SerializedName("cat_name")
    private String parentClassName;
    private String parentClassLevel;
    @SerializedName("lv3")
    private List<SortLeaveThirdBean> thirdBeans;

    public String getParentClassId() {
        return parentClassId==null?"":parentClassId;
    }

    public void setParentClassId(String parentClassId) {
        this.parentClassId = parentClassId;
    }

    public String getParentClassName() {
        return parentClassName==null?"":parentClassName;
    }

    public void setParentClassName(String parentClassName) {
        this.parentClassName = parentClassName;
    }

    /**
     * Returns null as stored, unlike the id and name getters, which return empty strings.
     */
    public String getParentClassLevel() {
        return parentClassLevel;
    }

    public void setParentClassLevel(String parentClassLevel) {
        this.parentClassLevel = parentClassLevel;
    }

    public List<SortLeaveThirdBean> getThirdBeans() {
        return thirdBeans;
    }

    public void setThirdBeans(List<SortLeaveThirdBean> thirdBeans) {
        this.thirdBeans = thirdBeans;
    }
}
