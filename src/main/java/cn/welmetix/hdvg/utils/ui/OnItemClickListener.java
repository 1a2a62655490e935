package cn.welmetix.hdvg.utils.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * position is an adapter position and may be RecyclerView.NO_POSITION.
 */
public interface OnItemClickListener {
    /**
     * Callback method to be invoked when an item in this RecyclerView has been
     * clicked.
     *
     * @param parent RecyclerView where the click happened
     * @param position position of the view in the list
     * @param view the view within the RecyclerView that was clicked
     */
    void onItemClick(RecyclerView parent, int position, View view);
}
