/*
 * Email branch of step two: the user enters an address, which is checked locally. The host
 * activity is then asked, through EmailResetListener, to send the reset and report to a
 * ForgotPwdStep2EmailCallback bound to this fragment. The host must implement that listener, and
 * onAttach throws at once otherwise. On success the callback toasts the server message and goes
 * back.
 */
package cn.welmetix.hdvg.fragment.forgotpwd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.utils.EmailValidator;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class ForgotPwdStep2ByEmailFrag extends BaseFragment {
    private EmailResetListener actionListener;
    private MaterialEditText emailInput;

    /**
     * Created once with the fragment and reused for every submit.
     */
    private ResponseCallback<BaseResponse> callback = new ForgotPwdStep2EmailCallback(this);

    Context context;

    public static ForgotPwdStep2ByEmailFrag newInstance() {
        Bundle args = new Bundle();
        ForgotPwdStep2ByEmailFrag fragment = new ForgotPwdStep2ByEmailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Rethrown with the host's toString in the message, so the activity at fault shows in the
        // crash.
        try {
            actionListener = (EmailResetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement OnActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.forgot_pwd_step2_by_email, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        ((BaseActivity) context).setToolbarTitle("邮箱验证");
        super.onResume();
    }

    private void bindViews(View v) {
        emailInput = (MaterialEditText) v.findViewById(R.id.met_email);
        // The fragment is the click listener, and onClick dispatches by view id.
        v.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String email = emailInput.getText().toString().trim();
                if (validateEmail(email)) {
                    actionListener.sendEmailReset(email, callback);
                }
                break;
        }
    }

    private boolean validateEmail(String email) {
        boolean valid = false;
        // Empty input and a malformed address get separate field errors. Only a trimmed address
        // that passes EmailValidator is sent.
        if (email.isEmpty()) {
            emailInput.setError("请输入您的邮箱地址");
        } else if (!EmailValidator.isValid(email)) {
            emailInput.setError("请输入正确的邮箱地址");
        } else {
            valid = true;
        }
        return valid;
    }

}
