/*
 * Sends the whole account form to FmAccount.submitUpdate when any toolbar menu item is clicked.
 */
package cn.welmetix.hdvg.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

// 信息保存监听器
class AccountMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final FmAccount fragment;

    AccountMenuItemClickListener(FmAccount fmAccount) {
        fragment = fmAccount;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Names, birthday and address details come from the visible fields, while gender and area
        // come from fragment fields set elsewhere, such as by AccountSingleChoiceListener;
        // returning true marks the click handled.
        fragment.submitUpdate(fragment.realNameView.getText().toString(), fragment.nickNameView.getText().toString(),
                fragment.gender, fragment.birthdayView.getText().toString(), fragment.area, fragment.areaDetailsView.getText().toString());
        return true;
    }

}
