/*
 * Receives whether all items are now checked, as reported by UpShelfCheckListener after a checkbox
 * change.
 */
package cn.welmetix.hdvg.adapter.dist;

public interface SelectAllListener {
    void onAllCheckedChanged(boolean isAllChecked);
}
