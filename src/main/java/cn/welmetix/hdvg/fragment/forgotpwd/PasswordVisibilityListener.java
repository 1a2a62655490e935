/*
 * Switches both password fields of step three between plain and masked text as the show-password
 * checkbox changes. It reaches the fields through the fragment it was built with.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ForgotPwdStep3SetNewPwdFrag fragment;

    PasswordVisibilityListener(ForgotPwdStep3SetNewPwdFrag frag) {
        fragment = frag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the characters through HideReturnsTransformationMethod; unchecked
            // masks them again. Both fields always switch together.
            fragment.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.confirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
