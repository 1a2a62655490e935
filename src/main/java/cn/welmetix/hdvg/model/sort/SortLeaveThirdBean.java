package cn.welmetix.hdvg.model.sort;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 三级分类. Serializable because SortLeaveBean, which holds a list of these, is put in Bundles.
 */
public class SortLeaveThirdBean implements Serializable {
    @SerializedName("cat_id")
    private String classId;
    @SerializedName("cat_name")
    private String className;
    @SerializedName("cat_logo")
    private String classLogo;

    /**
     * Id and name return "" instead of null, as in SortLeaveBean.
     */
    public String getClassId() {
        return classId == null ? "" : classId;
    }

    public String getClassName() {
        return className == null ? "" : className;
    }

    public String getClassLogo() {
        return classLogo;
    }
}
