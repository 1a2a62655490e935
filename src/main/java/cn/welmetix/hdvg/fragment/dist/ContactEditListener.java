/*
 * Dialog click handler that copies the edit box text into the fragment's shop name view and then
 * passes the same text to the uploader's setShopName, with the fragment as the second argument.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.DialogInterface;

import com.rengwuxian.materialedittext.MaterialEditText;

class ContactEditListener implements DialogInterface.OnClickListener {
    final DistSettingFrag settingFrag;
    final MaterialEditText editText;

    ContactEditListener(DistSettingFrag settingFrag, MaterialEditText editText) {
        this.settingFrag = settingFrag;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String newContact = editText.getText().toString();
        // 更新显示
        settingFrag.shopNameView.setText(newContact);
        settingFrag.uploader.setShopName(newContact, settingFrag);
    }
}
