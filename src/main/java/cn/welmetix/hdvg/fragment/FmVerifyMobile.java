/*
 * Verifies a mobile number with a code for one of several flows chosen by viewType. The get-code
 * button checks the number's length, stores it, and asks the presenter to check sign-up status
 * with getCodeCallback. The next button sends the number and code to verifyCode, with a type
 * string from getVerifyType. startCountdown disables the get-code button and starts a one-second
 * Timer task. onDestroy stops that timer and cancels the presenter's requests.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.presenter.AccountPresenter;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Timer;

import tv.gallatia.hdvg.R;

/**
 * 手机验证<br>
 * viewType = 1， forgot<br>
 * viewType = 2， signup<br>
 * viewType = 3， reset<br>
 * viewType = other， 默认为 signup<br>
 */
public class FmVerifyMobile extends BaseFragment {

    Context context;

    AccountPresenter presenter;

    MaterialEditText mobileEdit;
    MaterialEditText codeEdit;
    private Button nextButton;

    Button getCodeButton;

    int viewType;

    /**
     * Set only when the get-code check passes; the next button reads the field's current text
     * instead.
     */
    String mobile;

    Timer countdownTimer;

    CountdownHandler mobileWatcher = new CountdownHandler(this);

    ResponseCallback checkCallback = new VerifyMobileCallback(this);

    private ResponseCallback nextCallback = new VerifyCodeCallback(this);

    private ResponseCallback getCodeCallback = new VerifyMobileSubmitCallback(this);

    public static FmVerifyMobile newInstance(int viewType) {
        FmVerifyMobile fragment = new FmVerifyMobile();

        Bundle bundle = new Bundle();
        bundle.putInt("viewType", viewType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Depends on arguments from newInstance. A missing key reads as 0, which getVerifyType
        // maps to "signup".
        viewType = getArguments().getInt("viewType");
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BaseActivity) context).setToolbarTitle("手机号码验证");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_verify_mobile,
                container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        mobileEdit = (MaterialEditText) view.findViewById(R.id.met_mobile);
        codeEdit = (MaterialEditText) view.findViewById(R.id.met_verify_code);
        getCodeButton = (Button) view.findViewById(R.id.btn_get);
        nextButton = (Button) view.findViewById(R.id.btn_next);

        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new AccountPresenter((BaseActivity) context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Read on every click for both buttons, so each click sees the field as it is at that
        // moment.
        String mobile = mobileEdit.getText().toString();

        switch (id) {
            case R.id.btn_next:
                String code = codeEdit.getText().toString();
                if (code.isEmpty()) {
                    codeEdit.setError("请输入验证码");
                } else {
                    presenter.verifyCode(mobile, code, getVerifyType(viewType), this, nextCallback);
                }

                break;
            case R.id.btn_get:
                // Only length is checked, so any text of 11 or more characters passes, for example
                // "12345678901".
                if (TextUtils.isEmpty(mobile) || (mobile.length() < 11)) { //手机号码有误
                    mobileEdit.setError("请输入正确的手机号码");
                } else {
                    this.mobile = mobile;
                    presenter.checkSignUp(mobile, getCodeCallback);
                }
                break;
        }
    }

    /**
     * Maps 3 to "reset", 1 to "forgot", and 2 and every other value to "signup"; for example, 0
     * gives "signup".
     */
    String getVerifyType(int viewType) {
        String type;

        switch (viewType) {
            case 3:
                type = "reset";
                break;
            case 1:
                type = "forgot";
                break;
            case 2:
                type = "signup";
                break;
            default:
                type = "signup";
                break;
        }

        return type;
    }

    final void startCountdown() {
        // The button shows 60 seconds at once. The task then runs with no delay and every 1000 ms
        // on the Timer's own background thread.
        getCodeButton.setText(StringUtils.formatWithInt(context, R.string.seconds, 60));
        getCodeButton.setEnabled(false);

        //开始倒计时
        CountdownTask task = new CountdownTask(this);
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 0, 1000);
    }

    @Override
    public void onDestroy() {
        stopCountdown();
        presenter.cancelRequests();
        super.onDestroy();
    }

    /**
     * Cancels and drops the timer; a second call does nothing because the field is then null.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
