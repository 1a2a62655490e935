/*
 * Layout params for XmlRadioGroup children that let layout_width and layout_height be omitted in
 * XML, defaulting each to WRAP_CONTENT.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RadioGroupLayoutParams extends LinearLayout.LayoutParams {
    public RadioGroupLayoutParams(
            Context c,
            AttributeSet attrs) {
        super(c, attrs);
    }

    public RadioGroupLayoutParams(int w, int h) {
        super(w, h);
    }

    /**
     * The base implementation reads both attributes unconditionally and throws when one is absent.
     * Checking hasValue first avoids that.
     */
    @Override
    protected void setBaseAttributes(TypedArray a,
                                     int widthAttr, int heightAttr) {

        if (a.hasValue(widthAttr)) {
            // Accepts match_parent, wrap_content or a dimension value.
            width = a.getLayoutDimension(widthAttr, "layout_width");
        } else {
            width = WRAP_CONTENT;
        }

        if (a.hasValue(heightAttr)) {
            height = a.getLayoutDimension(heightAttr, "layout_height");
        } else {
            height = WRAP_CONTENT;
        }
    }
}
