/*
 * Selects a RadioButton that sits inside a LinearLayout child of an XmlRadioGroup when it is
 * touched. It checks the button, unchecks the rest of the group and reports its id.
 */
package cn.welmetix.hdvg.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class RadioButtonTouchListener implements View.OnTouchListener {
    final XmlRadioGroup group;
    final RadioButton button;

    RadioButtonTouchListener(XmlRadioGroup xmlRadioGroup, RadioButton radioButton) {
        group = xmlRadioGroup;
        button = radioButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        button.setChecked(true);
        group.uncheckOthers(button);
        if (group.checkedIdListener != null) {
            group.checkedIdListener.onCheckedIdChanged(group, button.getId());
        }
        // Fires on every event of a gesture; returning true consumes each one, so the button's
        // click handling is skipped.
        return true;
    }
}
