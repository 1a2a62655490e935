/*
 * Collects a password and its confirmation for a mobile number passed in through newInstance,
 * checks them locally, and hands them to UserManager.register. onCreate reads the number from the
 * arguments and makes the presenter, so both exist before the view is built. The register button
 * goes through onClick to register, which sends nothing unless validateInput passes. onDestroy
 * cancels requests tagged with this fragment and drops the presenter.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.presenter.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

public class FmRegister extends BaseFragment {

    Context context;

    MaterialEditText pwdEdit;
    MaterialEditText pwdConfirmEdit;

    private UserManager presenter;

    private String mobile;

    /**
     * Listener for the show-password checkbox; it is built with this fragment.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new RegisterPasswordVisibilityListener(this);

    public static FmRegister newInstance(String mobile) {
        Bundle args = new Bundle();
        args.putString("mobile", mobile);

        FmRegister fragment = new FmRegister();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPresenter();

        Bundle bundle = getArguments();
        // A missing bundle and a missing "mobile" key both give an empty string, so later code
        // never sees null here.
        mobile = bundle == null ? "" :
                bundle.getString("mobile") == null ? "" : bundle.getString("mobile");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register, container, false);
        initViews(view);

        return view;
    }

    /**
     * The host must be a BaseActivity, or the cast on the next line fails.
     */
    private void initViews(View view) {
        ((BaseActivity) context).setToolbarTitle(getString(R.string.register));

        pwdEdit = (MaterialEditText) view.findViewById(R.id.met_pwd);
        pwdConfirmEdit = (MaterialEditText) view.findViewById(R.id.met_pwd_confirm);

        view.findViewById(R.id.btn_register).setOnClickListener(this);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.acb_show_password);
        checkBox.setOnCheckedChangeListener(checkedListener);
    }

    private void initPresenter() {
        presenter = new UserManager();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_register:
                // Both passwords are trimmed before validation, so leading or trailing spaces
                // never count as part of the password.
                register(mobile, pwdEdit.getText().toString().trim(), pwdConfirmEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * 验证输入，表单是否合法
     */
    private boolean validateInput(String mobile, String password, String passwordConfirm) {
        // Checks run in order and stop at the first failure, which marks only that field: empty
        // password, then empty confirmation, then mismatch. An empty mobile returns false without
        // marking any field. For example, "abc123" and "abc124" pass both empty checks and fail on
        // the mismatch, which flags the confirm field.
        boolean isValid = false;

        if (!mobile.isEmpty()) {
            if (password.isEmpty()) {
                pwdEdit.setError("请输入密码");
            } else if (passwordConfirm.isEmpty()) {
                pwdConfirmEdit.setError("请再次输入密码");
            } else if (!password.equals(passwordConfirm)) {
                pwdConfirmEdit.setError("两次输入的密码不一致,请重新输入");
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    private void register(String mobile, String password, String passwordConfirm) {
        if (validateInput(mobile, password, passwordConfirm)) {
            presenter.register(mobile, password, passwordConfirm, this, new RegisterCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        HttpManager.getInstance().cancelTag(this);

        if (presenter != null) {
            presenter = null;
        }

        super.onDestroy();
    }
}
