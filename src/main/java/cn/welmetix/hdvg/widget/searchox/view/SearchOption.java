/*
 * Holds one search suggestion: its text, an optional icon, and an int tag that starts at zero.
 */
package cn.welmetix.hdvg.widget.searchox.view;

import android.graphics.drawable.Drawable;

public class SearchOption{

    private String text;
    public Drawable icon;
    public int tag = 0;

    public SearchOption(String t, Drawable v) {
        text = t;
        icon = v;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    @Override
    public String toString() {
        // Unlike getText, this returns null when the text is null.
        return text;
    }
}
