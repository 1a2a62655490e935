/*
 * Exposes a category's cat_id, cat_name, level and lv3 child list as public fields, with no
 * getters or null defaults.
 */
package cn.welmetix.hdvg.model.sort;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SortLeaveSecondBean {
    @SerializedName("cat_id")
    public String catId;
    @SerializedName("cat_name")
    public String catName;
    @SerializedName("level")
    public String level;
    @SerializedName("lv3")
    public List<SortLeaveThirdBean> levelOrderStr;
}
