/*
 * ItemCheckListener calls this after each checkbox change, saying whether all items are now
 * checked.
 */
package cn.welmetix.hdvg.adapter.shop;

/**
 * <p>监听是否全部选中</p>
 */
public interface OnAllSelectedListener {
    void onAllSelectedChanged(boolean isAllSelected);
}
