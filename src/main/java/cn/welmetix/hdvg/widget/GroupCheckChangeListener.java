/*
 * When a direct child RadioButton of an XmlRadioGroup changes checked state, unchecks the group's
 * recorded button and records this button's id.
 */
package cn.welmetix.hdvg.widget;

import android.widget.CompoundButton;

class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final XmlRadioGroup group;

    GroupCheckChangeListener(XmlRadioGroup g) {
        group = g;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Eliminate recursive calls while setting check.
        if (!group.suppressCheck) {
            // With the flag set, the nested callback fired by unchecking the old button returns at
            // once. That keeps it from overwriting checkedId.
            group.suppressCheck = true;
            // Uncheck the previously checked button.
            if (group.checkedId != -1) {
                group.setButtonChecked(group.checkedId, false);
            }
            group.suppressCheck = false;
            // Set the current checked.
            int id = buttonView.getId();
            // The id is stored whether isChecked is true or false.
            group.setCheckedId(id);
        }
    }
}
