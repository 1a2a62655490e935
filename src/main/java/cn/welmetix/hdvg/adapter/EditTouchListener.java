/*
 * Stores which evaluation row's text box was last touched, on finger lift, in
 * EvaluateAdapter.selectedPosition so a later rebind can focus it again; returning false lets the
 * box handle the touch as usual.
 */
package cn.welmetix.hdvg.adapter;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final EvaluateAdapter adapter;
    final int position;

    EditTouchListener(EvaluateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = position;
        }
        return false;
    }
}
