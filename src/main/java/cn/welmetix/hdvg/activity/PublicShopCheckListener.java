/*
 * Sends the favourite toggle to PublicShopHandler: a checked box asks for an add (what 2) and an
 * unchecked one for a removal (what 3).
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

class PublicShopCheckListener implements View.OnClickListener {
    final PublicShopActivity activity;

    PublicShopCheckListener(PublicShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so this reads the state after the
        // click.
        if (activity.focusCheckBox.isChecked()) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
