/*
 * Copies an edit dialog's typed text into a TextView on the account screen when the dialog button
 * is pressed; the target view and the source field are both fixed at construction.
 */
package cn.welmetix.hdvg.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

// 输入内容回调
class AccountDialogConfirmListener implements DialogInterface.OnClickListener {

    final FmAccount fragment;
    final TextView view;
    final MaterialEditText text;

    AccountDialogConfirmListener(FmAccount fmAccount, TextView textView, MaterialEditText editText) {
        fragment = fmAccount;
        view = textView;
        text = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is copied as typed, with no trimming or checks.
        view.setText(text.getText().toString());
    }

}
