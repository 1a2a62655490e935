package cn.welmetix.hdvg;

import tv.gallatia.hdvg.R;

/**
 * Attribute sets for obtainStyledAttributes, declared in res/values/attrs.xml. A view reads each
 * value by its index in the array, and obtainStyledAttributes needs the ids in ascending order,
 * which is their order in attrs.xml; the two orders must stay the same.
 */
public final class Styleables {

    /**
     * 0: angle.
     */
    public static final int[] RotateTextView = {
            R.attr.rotateTextAngle
    };

    /**
     * 0: ratio, 1: height based.
     */
    public static final int[] SquareImageView = {
            R.attr.squareImageRatio,
            R.attr.squareImageHeightBased
    };

    /**
     * 0 to 3: line, tint, selected and normal colour; 4: line height; 5: default status; 6 to 9:
     * price, sale count, commission and composite label.
     */
    public static final int[] sortBar = {
            R.attr.sortBarLineColor,
            R.attr.sortBarTintColor,
            R.attr.sortBarSelectedColor,
            R.attr.sortBarNormalColor,
            R.attr.sortBarLineHeight,
            R.attr.sortBarDefaultStatus,
            R.attr.sortBarPriceLabel,
            R.attr.sortBarSaleCountLabel,
            R.attr.sortBarCommissionLabel,
            R.attr.sortBarCompositeLabel
    };

    private Styleables() {
    }
}
