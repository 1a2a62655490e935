/*
 * Single-method hook for hiding something; SortHideCallback implements it for FmSort's
 * load-failure layout.
 */
package cn.welmetix.hdvg.fragment;

// 回调接口
public interface Hideable {
    void hide();
}
