package cn.welmetix.hdvg.widget;

import android.view.View;

/**
 * A header or footer of GridViewWithHeaderAndFooter: the view, the object getItem returns for it,
 * and whether it can be selected.
 */
class FixedViewInfo {
    View view;
    Object data;
    boolean isSelectable;
}
