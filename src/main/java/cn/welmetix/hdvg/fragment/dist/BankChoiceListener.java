/*
 * Dialog click handler that puts the entry of choices at the clicked index into the fragment's
 * bank name text and then dismisses the dialog.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.DialogInterface;

class BankChoiceListener implements DialogInterface.OnClickListener {

    final DistBankBindingFrag fragment;
    final String[] choices;

    BankChoiceListener(DistBankBindingFrag fragment, String[] c) {
        this.fragment = fragment;
        choices = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.bankNameText.setText(choices[which]);
        dialog.dismiss();
    }

}
