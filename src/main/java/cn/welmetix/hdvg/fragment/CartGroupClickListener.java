/*
 * Stops FmCart's expandable list from reacting to taps on group headers.
 */
package cn.welmetix.hdvg.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CartGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final FmCart cart;

    CartGroupClickListener(FmCart fmCart) {
        cart = fmCart;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true reports the click as handled, so the list never expands or collapses a
        // group on tap.
        return true;
    }
}
