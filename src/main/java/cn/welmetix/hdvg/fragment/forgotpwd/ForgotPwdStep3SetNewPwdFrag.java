/*
 * Final step: the user types a new password twice and saves it from the toolbar menu. The host,
 * through ResetPasswordListener, sends it with the user id, account and key carried in the
 * fragment arguments. Saving hides the keyboard and validates locally, and only then calls the
 * listener with ResetPasswordCallback. A checkbox switches both fields between hidden and plain
 * text through PasswordVisibilityListener.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

/**
 * 忘记密码(3) -- 设置新密码
 */
public class ForgotPwdStep3SetNewPwdFrag extends BaseFragment {
    private ResetPasswordListener listener;
    /**
     * Filled from the arguments in onCreate; they stay null only when there is no arguments
     * bundle.
     */
    private String userId, account, key;
    private Context context;

    // UI references.
    MaterialEditText newPasswordInput, confirmInput;

    /**
     * Holds this fragment so it can switch both password fields when the checkbox changes.
     */
    private CompoundButton.OnCheckedChangeListener visibilityListener = new PasswordVisibilityListener(this);

    /**
     * Reused for every save; it toasts the server message and pops back on success.
     */
    private ResponseCallback<BaseResponse> resetCallback = new ResetPasswordCallback(this);

    /**
     * The values go in the arguments bundle, so they survive the system recreating the fragment.
     */
    public static ForgotPwdStep3SetNewPwdFrag newInstance(String userId, String account, String key) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("account", account);
        args.putString("key", key);
        ForgotPwdStep3SetNewPwdFrag fragment = new ForgotPwdStep3SetNewPwdFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save action never appears.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString returns null for a missing key, so each value falls back to an
            // empty string.
            userId = args.getString("user_id") == null ? "" : args.getString("user_id");
            account = args.getString("account") == null ? "" : args.getString("account");
            key = args.getString("key") == null ? "" : args.getString("key");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (ResetPasswordListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement OnActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.forgot_set_new_pwd, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_save:
                result = true;
                KeyboardUtil.hideKeyboard(context);
                // The passwords are not trimmed, so leading or trailing spaces count toward the
                // length and must match.
                String newPassword = newPasswordInput.getText().toString();
                String confirmPassword = confirmInput.getText().toString();
                if (validatePasswords(newPassword, confirmPassword)) {
                    listener.resetPassword(userId, account, key, newPassword, confirmPassword, resetCallback);
                }
                break;
            default:
                // Any other item is left to the superclass, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        ((BaseActivity) context).setToolbarTitle("重置密码");
        super.onResume();
    }

    private void bindViews(View v) {
        newPasswordInput = (MaterialEditText) v.findViewById(R.id.met_new_password);
        confirmInput = (MaterialEditText) v.findViewById(R.id.met_new_password_confirm);

        AppCompatCheckBox visibleCheckbox = (AppCompatCheckBox) v.findViewById(R.id.acb_show_password);
        // The listener is attached only here, so visibility follows the checkbox from its first
        // change on.
        visibleCheckbox.setOnCheckedChangeListener(visibilityListener);
    }

    private boolean validatePasswords(String newPassword, String confirmPassword) {
        boolean valid = false;
        // Checks run in order and only the first failure is flagged: empty new password, empty
        // confirmation, length outside 6 to 20, then mismatch. Only the two empty cases move
        // focus. Example: "abc12" with a matching confirmation fails on length; "abc123" against
        // "abc124" fails on mismatch.
        if (newPassword.isEmpty()) {
            newPasswordInput.setError("请输入新密码");
            newPasswordInput.requestFocus();
        } else if (confirmPassword.isEmpty()) {
            confirmInput.setError("请再次输入新密码");
            confirmInput.requestFocus();
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            newPasswordInput.setError("请输入长度为6-20的密码");
        } else if (!newPassword.equals(confirmPassword)) {
            confirmInput.setError("两次输入的密码不一致");
        } else {
            valid = true;
        }
        return valid;
    }

}
