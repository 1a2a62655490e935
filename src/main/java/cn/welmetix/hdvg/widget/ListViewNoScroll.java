/*
 * A ListView that, inside a ScrollView, measures itself tall enough for all its rows so the outer
 * view does the scrolling.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView解决与ScrollView冲突
 * 
 */
public class ListViewNoScroll extends ListView {

    public ListViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoScroll(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is replaced by AT_MOST with a very large size, so ListView
        // measures every row instead of fitting the parent's height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(536870911), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
