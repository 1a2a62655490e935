/*
 * Centers a button's compound drawables and text as one group by recomputing horizontal padding
 * and drawable padding at each layout, using the icon width and placement recorded when drawables
 * are set with intrinsic bounds.
 */
package cn.welmetix.hdvg.widget;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class IconButton extends Button {

    enum DrawablePositions {
        NONE, LEFT_AND_RIGHT, LEFT, RIGHT
    }

    /**
     * Set by setCompoundDrawablesWithIntrinsicBounds; onLayout uses it to choose which sides get
     * the start padding.
     */
    protected DrawablePositions drawablePosition;
    protected int iconWidth;
    protected int iconPadding;
    Rect textBounds = new Rect();

    public void setIconPadding(int padding)
    {
        iconPadding = padding;

        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        Paint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        int textWidth = textBounds.width();

        // Number of icon-to-text gaps in the content width: two when drawables sit on both sides.
        int padding = 1;
        if(drawablePosition == DrawablePositions.LEFT_AND_RIGHT) {
            padding = 2;
        }

        int totalContentWidth = iconWidth + padding * iconPadding + textWidth;

        // Example: width 300, one icon of 40, iconPadding 10 and text 100 give total 150 and
        // startPadding 150 - 75 = 75, so drawable padding becomes -75 + 10 = -65 and, for LEFT,
        // the left padding is 75.
        int startPadding = (int) (getWidth() / 2.0 - totalContentWidth / 2.0);
        setCompoundDrawablePadding(-startPadding + iconPadding);

        switch (drawablePosition) {
            case LEFT:
                setPadding(startPadding, getPaddingTop(), 0, getPaddingBottom());
                break;

            case RIGHT:
                setPadding(0, getPaddingTop(), startPadding, getPaddingBottom());
                break;

            case LEFT_AND_RIGHT:
                setPadding(startPadding, getPaddingTop(), startPadding, getPaddingBottom());
                break;

            case NONE:
            default:
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
                break;
        }

    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
            Drawable bottom)
    {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        if (left != null && right != null) {
            // Both widths are summed because onLayout treats all icons as a single block in the
            // content width.
            iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            drawablePosition = DrawablePositions.LEFT_AND_RIGHT;

        } else if(left != null) {
            iconWidth = left.getIntrinsicWidth();
            drawablePosition = DrawablePositions.LEFT;

        } else if(right != null) {
            iconWidth = right.getIntrinsicWidth();
            drawablePosition = DrawablePositions.RIGHT;

        } else {
            drawablePosition = DrawablePositions.NONE;
        }

        requestLayout();
    }

    protected IconButton() {
        super(null);
    }
}
