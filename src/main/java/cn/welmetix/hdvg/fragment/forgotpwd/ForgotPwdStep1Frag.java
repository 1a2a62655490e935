/*
 * First step of password recovery: the user enters an account, either an email address or a mobile
 * number. Tapping next validates it locally and sends a signed findPwdAccount request. Validation
 * rejects empty input, and rejects a malformed email only when the text contains '@'; any other
 * text passes unchecked. ForgotPwdStep1Callback then drives the host activity to the email or the
 * mobile second step.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.utils.EmailValidator;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 忘记密码第一步 -- 输入账号(邮箱/手机号)
 */
public class ForgotPwdStep1Frag extends BaseFragment {

    // UI references.
    private MaterialEditText accountInput;
    private Button nextButton;

    /**
     * Package-visible so ForgotPwdStep1Callback can reach the host. It is set in onAttach and cast
     * to BaseActivity for the toolbar title, loading indicator and navigation.
     */
    Context context;

    public static ForgotPwdStep1Frag newInstance() {
        Bundle args = new Bundle();
        ForgotPwdStep1Frag fragment = new ForgotPwdStep1Frag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.forgot_pwd_step1, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        ((BaseActivity) context).setToolbarTitle("忘记密码");
        super.onResume();
    }

    private void bindViews(View v) {
        nextButton = (Button) v.findViewById(R.id.btn_next);
        accountInput = (MaterialEditText) v.findViewById(R.id.met_account);

        // The fragment itself is the click listener, and onClick dispatches by view id.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Trimmed so that surrounding spaces neither make blank input look non-empty nor
                // reach the server.
                String account = accountInput.getText().toString().trim();
                submitAccount(account);
                break;
        }
    }

    /**
     * 修改密码第一步 -- 校验用户输入的账号
     */
    private boolean validateAccount(String account) {
        boolean valid = false;
        // Example: "" gets the account error. "bob@" contains '@' and fails the email check. "bob"
        // passes and is sent unchanged.
        if (account.isEmpty()) {
            accountInput.setError(getString(R.string.account_input_error));
        } else if (account.contains("@") && !EmailValidator.isValid(account)) {
            accountInput.setError(getString(R.string.error_email));
        } else {
            valid = true;
        }
        return valid;
    }

    private void submitAccount(String account) {
        if (validateAccount(account)) {
            sendFindPwdRequest(account);
        }
    }

    private void sendFindPwdRequest(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        // The username map is signed by SignUtils.buildSignedParams with the method name
        // hdapi.findPwdAccount. The callback keeps the submitted username to pick the next step.
        HttpManager.getInstance().params(SignUtils.buildSignedParams(params, "hdapi.findPwdAccount"))
                .build()
                .execute(new ForgotPwdStep1Callback(this, username));
    }

}
