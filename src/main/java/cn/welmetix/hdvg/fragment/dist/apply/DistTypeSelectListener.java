/*
 * Single-choice handler for the applicant type dialog. It writes the tapped index back to the step
 * 2 fragment's identityIndex and identityType, shows the matching label and closes the dialog.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import android.content.DialogInterface;

class DistTypeSelectListener implements DialogInterface.OnClickListener {
    final DistApplyStep2Frag owner;
    final String[] options;

    DistTypeSelectListener(DistApplyStep2Frag owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.identityIndex = which;
        owner.identityType = owner.identityTypeName(which);
        // 更新显示效果
        owner.applyTypeText.setText(options[which]);
        // 关闭对话框
        dialog.dismiss();
    }
}
