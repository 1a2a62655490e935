/*
 * Records the gender picked in a single-choice dialog on FmAccount.
 */
package cn.welmetix.hdvg.fragment;

import android.content.DialogInterface;

// 性别选择监听器
class AccountSingleChoiceListener implements DialogInterface.OnClickListener {

    final FmAccount fragment;
    final String[] options;

    AccountSingleChoiceListener(FmAccount fmAccount, String[] strings) {
        fragment = fmAccount;
        options = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Gender is stored as the chosen index as text, so the second option gives "1", while the
        // view shows options[which]; the dialog is then dismissed by hand.
        fragment.gender = which + "";
        fragment.genderView.setText(options[which]);
        dialog.dismiss();
    }

}
