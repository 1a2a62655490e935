/*
 * Callback receiving the chosen tag id and the style string TagRecommendDialog was built with.
 */
package cn.welmetix.hdvg.activity.shop;

public interface TagSelectListener {
    void onTagSelected(int tagId, String tagStyle);
}
