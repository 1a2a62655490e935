/*
 * Password check before binding a mobile number. The user re-enters the password, which is sent as
 * a fresh login for the cached user, and the result comes back through EventBus under the tag
 * "onLogin". A successful login moves the SafeActivity host to the bind confirmation page; a
 * failure puts an error on the password field. The fragment registers with EventBus in onCreate
 * and unregisters in onDestroy, so it receives login results throughout that span.
 */
package cn.welmetix.hdvg.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.SafeActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.utils.ToastUtils;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

/**
 * 验证密码fragment
 */
public class SafeBindVerifyPwdFrag extends BaseFragment {
    private Context context;
    /**
     * Cached user read in onCreateView through applyAnimations; null when no user is cached, in
     * which case the next button only shows a toast.
     */
    private User user;

    private MaterialEditText pwdInput;

    private boolean loggedIn;

    public SafeBindVerifyPwdFrag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SafeBindVerifyPwdFrag.
     */
    public static SafeBindVerifyPwdFrag newInstance() {
        Bundle args = new Bundle();
        SafeBindVerifyPwdFrag fragment = new SafeBindVerifyPwdFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onLoginResponse receive events and pairs with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void applyAnimations() {
        // Fully qualified because the imported UserManager is the presenter used for login, a
        // different type with the same name.
        user = cn.welmetix.hdvg.utils.user.UserManager.getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.safe_mobile_bind_verify_pwd, container, false);
        initViews(view);
        applyAnimations();
        return view;
    }

    private void initViews(View v) {
        pwdInput = (MaterialEditText) v.findViewById(R.id.met_pwd);
        v.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                verifyPassword(user, pwdInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    //验证密码
    private boolean validatePassword(String password) {
        boolean isValid = true;
        if (password.isEmpty()) {
            isValid = false;
            pwdInput.setError("请输入密码");
        }
        return isValid;
    }

    private void verifyPassword(User user, String password) {
        if (user != null) {
            if (validatePassword(password)) {
                // Logs in with the username, or with the mobile number when the username is empty;
                // the outcome arrives later through onLoginResponse, not as a return value.
                new UserManager(((BaseActivity) context)).login(user.getUsername().isEmpty() ? user.getMobile() : user.getUsername(), password);
            }
        } else {
            ToastUtils.showShort("获取用户信息失败,请重新登录再试");
        }
    }

    //通过EventBus接收登录结果
    @Subscriber(tag = "onLogin")
    private void onLoginResponse(BaseResponse response) {
        // Any event tagged "onLogin" that arrives while registered is handled here; a success
        // casts context to SafeActivity without a check.
        loggedIn = response.isSuccess();
        if (loggedIn) {//进入绑定手机页面
            ((SafeActivity) context).showBindConfirmPage();
        } else {
            pwdInput.setError("密码不正确");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
