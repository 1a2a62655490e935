/*
 * Mobile branch of step two: the user enters a number, asks for an SMS code, then submits the code
 * for verification, both through the host's MobileActionListener. A successful send calls
 * applyAnimations, which disables the get button and starts a Timer. On that timer, CountdownTask
 * posts a tick each second to CountdownHandler, which relabels the button and re-enables it at
 * zero. A successful verify makes MobileVerifyCallback open step three. The package-visible
 * button, timer, context and handler are shared with these helpers, and onDestroy cancels the
 * timer.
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
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Timer;

import tv.gallatia.hdvg.R;

/**
 * 忘记密码(2) -- 验证手机号码
 */
public class ForgotPwdStep2ByMobileFrag extends BaseFragment {
    private MobileActionListener actionListener;

    // UI references.
    private MaterialEditText mobileInput, codeInput;
    private Button nextButton;
    /**
     * Package-visible so CountdownHandler can relabel and re-enable it on each tick.
     */
    Button getCodeButton;

    /**
     * Null until the first successful send; each applyAnimations call assigns a fresh Timer.
     */
    Timer countdownTimer;
    Context context;

    /**
     * Built with the fragment, so it binds to the Looper of the thread creating the fragment. The
     * timer thread posts into it instead of touching views directly.
     */
    CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Both callbacks are created once and reused for every request of their kind.
     */
    private ResponseCallback sendCodeCallback = new MobileCodeCallback(this);
    private ResponseCallback verifyCodeCallback = new MobileVerifyCallback(this);

    public static ForgotPwdStep2ByMobileFrag newInstance() {
        Bundle args = new Bundle();
        ForgotPwdStep2ByMobileFrag fragment = new ForgotPwdStep2ByMobileFrag();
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
        try {
            actionListener = (MobileActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement OnActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.forgot_pwd_step2_by_mobile, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        ((BaseActivity) context).setToolbarTitle("验证手机号码");
        super.onResume();
    }

    private void bindViews(View v) {
        nextButton = (Button) v.findViewById(R.id.btn_next);
        getCodeButton = (Button) v.findViewById(R.id.btn_get);
        mobileInput = (MaterialEditText) v.findViewById(R.id.met_mobile);
        codeInput = (MaterialEditText) v.findViewById(R.id.met_code);

        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch because both buttons need the number; only next also reads the
        // code.
        String mobile = mobileInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_next:
                String code = codeInput.getText().toString().trim();
                // Short-circuit: when the number is empty, only its error is shown and the code is
                // not checked.
                if (validateMobile(mobile) && validateCode(code)) {
                    actionListener.verifyCode(mobile, code, verifyCodeCallback);
                }
                break;
            case R.id.btn_get:
                if (validateMobile(mobile)) {
                    // The literal "forgot" is passed through to the host as the SMS code type.
                    actionListener.sendSmsCode(mobile, "forgot", sendCodeCallback);
                }
                break;
        }
    }

    /**
     * Only emptiness is checked; any non-empty text is accepted as a number.
     */
    private boolean validateMobile(String mobile) {
        boolean valid = true;
        if (mobile.isEmpty()) {
            valid = false;
            mobileInput.setError("请输入您的手机号码");
        }
        return valid;
    }

    private boolean validateCode(String code) {
        boolean valid = true;
        if (code.isEmpty()) {
            valid = false;
            codeInput.setError("请输入您收到的验证码");
        }
        return valid;
    }

    // Disables the get-code button and starts a 60-second countdown on it
    final void applyAnimations() {
        // Labelled 60 at once so the button changes before the first tick, which also posts 60.
        getCodeButton.setText(StringUtils.formatWithInt(context, R.string.seconds, 60));
        getCodeButton.setEnabled(false);

        CountdownTask task = new CountdownTask(this);
        countdownTimer = new Timer();
        // A delay of 0 and a period of 1000 ms give ticks of 60, 59, and so on down to 0, about
        // one a second. The countdown therefore spans roughly 60 seconds.
        countdownTimer.schedule(task, 0, 1000);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // Clearing the field makes a second stopCountdown call a no-op.
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops further CountdownTask runs once the fragment is destroyed.
        stopCountdown();
        super.onDestroy();
    }

}
