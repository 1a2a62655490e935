/*
 * Dialog button listener for FmPushMsgManager that copies the string given at construction to the
 * clipboard through the fragment's copyToClipboard, using the fragment's context.
 */
package cn.welmetix.hdvg.fragment;

import android.content.DialogInterface;

class PushDeleteDialogListener implements DialogInterface.OnClickListener {

    final FmPushMsgManager fragment;
    final String id;

    PushDeleteDialogListener(FmPushMsgManager fmPushMsgManager, String msgId) {
        fragment = fmPushMsgManager;
        id = msgId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.copyToClipboard(id,fragment.context);
    }

}
