/*
 * Callback for a vertical offset; PtrHeaderView passes the header's current position.
 */
package cn.welmetix.hdvg.widget;

public interface OffsetListener {
    void onOffsetChanged(int offset);
}
