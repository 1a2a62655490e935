/*
 * Callback with no arguments or result, signalling an event happened.
 */
package cn.welmetix.hdvg.widget;

public interface SimpleCallback {
    void onCallback();
}
