package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Return true to consume the long click. position is an adapter position and may be
 * RecyclerView.NO_POSITION.
 */
public interface OnItemLongClickListener {

    /**
     * Callback method to be invoked when an item in this RecyclerView has been
     * long clicked.
     *
     * @param parent RecyclerView where the click happened
     * @param position position of the view in the list
     * @param view the view within the RecyclerView that was clicked
     * @return true if the callback consumed the long click, false otherwise
     */
    boolean onItemLongClick(RecyclerView parent, int position, View view);
}
