/*
 * Switches FmSetPassword's current, new and confirmation password fields between plain text and
 * masked input as a checkbox changes, keeping all three in the same state.
 */
package cn.welmetix.hdvg.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

// 密码可视监听器
class SetPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final FmSetPassword fragment;

    SetPasswordVisibilityListener(FmSetPassword fmSetPassword) {
        fragment = fmSetPassword;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // When checked, HideReturnsTransformationMethod shows the typed characters in each
            // field.
            fragment.currentPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // When unchecked, PasswordTransformationMethod masks each field again.
            fragment.currentPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
