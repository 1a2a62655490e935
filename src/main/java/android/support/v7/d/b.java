/*
 * Holds one compile-time int constant as a public static field.
 */
package android.support.v7.d;

public final class b {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361920;
}
