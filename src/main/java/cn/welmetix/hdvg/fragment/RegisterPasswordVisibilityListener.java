/*
 * Switches the two password fields on FmRegister between plain text and masked dots, following a
 * checkbox.
 */
package cn.welmetix.hdvg.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

// 密码可视监听器
class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final FmRegister fragment;

    RegisterPasswordVisibilityListener(FmRegister fmRegister) {
        fragment = fmRegister;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // HideReturnsTransformationMethod shows the typed characters. Both fields switch
            // together, so the password and its confirmation always have the same visibility.
            fragment.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.pwdConfirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // PasswordTransformationMethod masks the input again.
            fragment.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.pwdConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
