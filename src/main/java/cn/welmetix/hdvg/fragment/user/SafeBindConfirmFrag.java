/*
 * Screen for binding a mobile number with an SMS code, driving a chain of requests through a host
 * that must implement OnGetCodeActionListener. The get button validates the number and requests a
 * code; CodeRequestCallback then starts a 60-second Timer whose CountdownTask posts ticks to
 * CountdownHandler, which updates the button and finally re-enables it. The bind button validates
 * number and code and sends verifyCode with BindConfirmCallback; its success calls bindMobile with
 * BindSuccessCallback, which closes the activity. onDestroy cancels any running timer.
 */
package cn.welmetix.hdvg.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Timer;

import tv.gallatia.hdvg.R;

/**
 * 绑定手机确认fragment
 */
public class SafeBindConfirmFrag extends BaseFragment {
    private MaterialEditText codeInput;
    private Button bindButton;

    /**
     * Package-visible fields are read by the callback, handler and task classes; context and
     * listener are set in onAttach, and the views in initViews.
     */
    Context context;
    MaterialEditText mobileInput;
    Button getCodeButton;
    Timer countdownTimer;
    /**
     * Created with the fragment instance, so ticks are handled on the Looper of the thread that
     * constructs the fragment.
     */
    CountdownHandler handler = new CountdownHandler(this);
    OnGetCodeActionListener listener;
    private ResponseCallback bindCallback = new BindConfirmCallback(this);
    private ResponseCallback codeCallback = new CodeRequestCallback(this);
    ResponseCallback bindSuccessCallback = new BindSuccessCallback(this);

    public SafeBindConfirmFrag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SafeBindConfirmFrag.
     */
    public static SafeBindConfirmFrag newInstance() {
        Bundle args = new Bundle();
        SafeBindConfirmFrag fragment = new SafeBindConfirmFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Fails at attach with a ClassCastException naming the context when the host lacks the
            // interface, so later listener calls can rely on it being set.
            listener = (OnGetCodeActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement OnGetCodeActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.safe_mobile_bind_confirm, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        mobileInput = (MaterialEditText) v.findViewById(R.id.met_mobile);
        codeInput = (MaterialEditText) v.findViewById(R.id.met_mobile_code);
        getCodeButton = (Button) v.findViewById(R.id.btn_get);
        bindButton = (Button) v.findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileInput.getText().toString();
        switch (v.getId()) {
            case R.id.btn_get:
                if (validateMobile(mobile)) {//请求验证码
                    listener.requestCode(mobile, "reset", codeCallback);
                }
                break;
            case R.id.btn_bind:
                String code = codeInput.getText().toString().trim();
                if (validateMobile(mobile) && validateCode(code)) {
                    listener.verifyCode(mobile, code, "reset", bindCallback);
                }
                break;
            default:
                break;
        }
    }

    private boolean validateMobile(String mobile) {
        boolean isValid = false;
        // Only the length is checked: any 11-character string such as "12345678901" passes, while
        // an empty field or 10 or 12 characters get the same error text.
        if (mobile.isEmpty()) {
            mobileInput.setError("请输入手机号码");
        } else if (mobile.length() != 11) {
            mobileInput.setError("请输入手机号码");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateCode(String code) {
        // Any non-empty trimmed code passes; its length and characters are not checked here.
        boolean isValid = true;
        if (code.isEmpty()) {
            isValid = false;
            codeInput.setError("请输入您收到的验证码");
        }
        return isValid;
    }

    //启动计时器
    final void applyAnimations() {
        // The label shows 60 before the first tick so the button changes at once; with delay 0 and
        // period 1000 ms the task then sends 60 immediately and reaches 0 about 60 seconds later.
        getCodeButton.setText(StringUtils.formatWithInt(context, R.string.seconds, 60));
        getCodeButton.setEnabled(false);
        CountdownTask countdownTask = new CountdownTask(this);
        // The new Timer is kept in countdownTimer, which CountdownHandler cancels at zero and
        // stopCountdown cancels on destroy.
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    //停止计时器
    private void stopCountdown() {
        // Null when no countdown has started; setting it to null after cancel makes a second call
        // skip.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopCountdown();
        super.onDestroy();
    }
}
