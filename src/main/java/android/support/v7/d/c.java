/*
 * Holds a single public static int constant in a final class.
 */
package android.support.v7.d;

public final class c {
    public static final int item_touch_helper_previous_elevation = 2131689481;
}
