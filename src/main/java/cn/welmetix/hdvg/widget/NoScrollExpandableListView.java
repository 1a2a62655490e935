/*
 * An ExpandableListView that takes the full height of its content instead of scrolling, so it can
 * sit inside a scrolling parent.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NoScrollExpandableListView extends ExpandableListView {
    public NoScrollExpandableListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollExpandableListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollExpandableListView(final Context context) {
        super(context);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure its rows and take their total height.
        // The >> 2 keeps the size within the 30 bits a MeasureSpec leaves below its two mode bits.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
        );
    }
}
