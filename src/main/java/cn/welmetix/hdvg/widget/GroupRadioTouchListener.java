/*
 * Selects a direct RadioButton child of an XmlRadioGroup when it is touched. It checks the button,
 * unchecks every other group button and reports its id to the group's listener.
 */
package cn.welmetix.hdvg.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class GroupRadioTouchListener implements View.OnTouchListener {
    final XmlRadioGroup group;
    final View button;

    GroupRadioTouchListener(XmlRadioGroup xmlRadioGroup, View child) {
        group = xmlRadioGroup;
        button = child;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((RadioButton) button).setChecked(true);
        group.uncheckOthers((RadioButton) button);
        if (group.checkedIdListener != null) {
            group.checkedIdListener.onCheckedIdChanged(group, button.getId());
        }
        // This runs for every touch event of a gesture, including move and up. Returning true
        // consumes each one, so the button's own click handling never runs.
        return true;
    }
}
