/*
 * Callback the group's touch listeners call with the touched RadioButton's id.
 */
package cn.welmetix.hdvg.widget;

public interface OnCheckedIdChangeListener {
    void onCheckedIdChanged(XmlRadioGroup group, int checkId);
}
