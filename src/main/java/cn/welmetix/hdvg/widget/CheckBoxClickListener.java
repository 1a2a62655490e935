/*
 * Toggles an AnimateCheckBox on each click, playing the uncheck animation when it is checked and
 * the check animation otherwise.
 */
package cn.welmetix.hdvg.widget;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final AnimateCheckBox checkBox;

    CheckBoxClickListener(AnimateCheckBox cb) {
        checkBox = cb;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.checked)
            checkBox.uncheckAnimated();
        else
            checkBox.checkAnimated();
    }
}
