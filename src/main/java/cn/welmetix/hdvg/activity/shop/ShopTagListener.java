/*
 * Callback interface for adding a tag, given its name and a category id.
 */
package cn.welmetix.hdvg.activity.shop;

public interface ShopTagListener {
    /**
     * 添加Tag
     */
    void addTag(String name, int categoryId);
}
