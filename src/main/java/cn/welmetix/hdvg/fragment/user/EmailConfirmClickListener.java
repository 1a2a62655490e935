/*
 * Click handler for the e-mail dialog's positive button. An empty entry, or one EmailValidator
 * rejects, puts an inline error on the field and leaves the dialog open. A valid address goes to
 * the fragment's listener through bindEmail with checkRequired false. The text is not trimmed
 * before either check.
 */
package cn.welmetix.hdvg.fragment.user;

import android.view.View;

import cn.welmetix.hdvg.utils.EmailValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

class EmailConfirmClickListener implements View.OnClickListener {
    final SafeFragment fragment;
    final MaterialEditText emailInput;

    EmailConfirmClickListener(SafeFragment fragment, MaterialEditText et) {
        this.fragment = fragment;
        emailInput = et;
    }

    @Override
    public void onClick(View view) {
        String email = emailInput.getText().toString();
        if (email.isEmpty()) {
            emailInput.setError("请输入您的邮箱");
        } else if (!EmailValidator.isValid(email)) {
            emailInput.setError("请输入正确的邮箱");
        } else {
            fragment.listener.bindEmail(false, email);
        }
    }
}
