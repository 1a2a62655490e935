/*
 * Dialog click handler that takes the text typed in the given edit box, shows it at once in the
 * fragment's shop remark view, and then sends the same text through the fragment's uploader as the
 * description.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.DialogInterface;

import com.rengwuxian.materialedittext.MaterialEditText;

class AltContactEditListener implements DialogInterface.OnClickListener {
    final DistSettingFrag settingFrag;
    final MaterialEditText editText;

    AltContactEditListener(DistSettingFrag settingFrag, MaterialEditText editText) {
        this.settingFrag = settingFrag;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label is updated before the request is made, so it already shows the new text while
        // the upload is still running.
        String newAltContact = editText.getText().toString();
        // 更新显示
        settingFrag.shopRemarkView.setText(newAltContact);
        // 请求
        settingFrag.uploader.setDesc(newAltContact, settingFrag);
    }
}
