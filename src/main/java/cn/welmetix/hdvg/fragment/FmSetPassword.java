/*
 * Lets the user set a new password. Depending on the viewType argument, this either changes it
 * using the current password or resets it. The presenter is made in onAttach and viewType is read
 * in onCreate; initViews then shows or hides the current-password field. Saving goes through the
 * options menu: the fragment hides the keyboard and validates the three fields. Only if they pass
 * does it call updatePassword, with an action chosen from viewType and requestCallback as the
 * callback. onDestroy cancels the presenter's requests.
 */
package cn.welmetix.hdvg.fragment;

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
import cn.welmetix.hdvg.presenter.AccountPresenter;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

/**
 * 设置新密码
 */
public class FmSetPassword extends BaseFragment {

    Context context;

    private AccountPresenter presenter;

    MaterialEditText currentPwdEdit;
    MaterialEditText newPwdEdit;
    MaterialEditText confirmPwdEdit;

    /**
     * 1 requires the current password and sends "update". 3 hides the current field. Every value
     * except 1 sends "reset".
     */
    private int viewType;

    private ResponseCallback requestCallback = new SetPasswordCallback(this);

    private CompoundButton.OnCheckedChangeListener checkedListener
            = new SetPasswordVisibilityListener(this);

    public static FmSetPassword newInstance(int viewType) {
        Bundle args = new Bundle();

        FmSetPassword fm = new FmSetPassword();
        args.putInt("viewType", viewType);
        fm.setArguments(args);
        return fm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The presenter needs the host as a BaseActivity, so it is made only after context is set
        // on the line above.
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // A fragment made by newInstance always has arguments. A missing key would read as 0,
        // which getAction maps to "reset".
        viewType = getArguments().getInt("viewType");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) context).setToolbarTitle("修改密码");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_set_new_password, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        currentPwdEdit = (MaterialEditText) view.findViewById(R.id.met_current_pwd);
        newPwdEdit = (MaterialEditText) view.findViewById(R.id.met_new_password);
        confirmPwdEdit = (MaterialEditText) view.findViewById(R.id.met_new_password_confirm);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.acb_show_password);
        checkBox.setOnCheckedChangeListener(checkedListener);

        setCurrentPwdVisibility(viewType);
    }

    private void initPresenter() {
        presenter = new AccountPresenter((BaseActivity) context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rst;

        int id = item.getItemId();
        if (id == R.id.action_save) {
            KeyboardUtil.hideKeyboard(context);
            String currentPwd = currentPwdEdit.getText().toString();
            String newPwd = newPwdEdit.getText().toString();
            String confirmPwd = confirmPwdEdit.getText().toString();

            if (validateInput(viewType, currentPwdEdit.getText().toString(),
                    newPwdEdit.getText().toString(), confirmPwdEdit.getText().toString())) {
                // The argument order is new password, confirmation, then current password. When
                // viewType is 3 the hidden current field still supplies its text.
                presenter.updatePassword(getAction(viewType), newPwd, confirmPwd, currentPwd, "", requestCallback);
            }

            // The save item counts as handled even when validation fails, so the selection is not
            // passed further up.
            rst = true;
        } else {
            rst = super.onOptionsItemSelected(item);
        }

        return rst;
    }

    /**
     * The first failing rule marks one field and ends the check. The order is: empty current
     * password (only for viewType 1), empty new password, empty confirmation, new password length
     * outside 6 to 20, then mismatch. Only the new password's length is tested; since the
     * confirmation must equal it, both are bounded. For example, "12345" with a matching
     * confirmation fails on length.
     */
    private boolean validateInput(int viewType, String currentPwd, String newPwd, String confirmPwd) {
        boolean valid = false;

        if (currentPwd.isEmpty() && viewType == 1) {
            currentPwdEdit.setError("当前密码有误");
        } else if (newPwd.isEmpty()) {
            newPwdEdit.setError("请输入新密码");
            newPwdEdit.requestFocus();
        } else if (confirmPwd.isEmpty()) {
            confirmPwdEdit.setError("请再次输入新密码");
            confirmPwdEdit.requestFocus();
        } else if (!(newPwd.length() >= 6 && newPwd.length() <= 20)) {
            newPwdEdit.setError("请输入长度为6-20的密码");
        } else if (!newPwd.equals(confirmPwd)) {
            confirmPwdEdit.setError("两次输入的密码不一致");
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * 1 gives "update"; 3 and every other value give "reset".
     */
    private String getAction(int viewType) {
        String action;

        switch (viewType) {
            case 1:
                action = "update";
                break;
            case 3:
                action = "reset";
                break;
            default:
                action = "reset";
                break;
        }

        return action;
    }

    /**
     * Only viewType 3 hides the current-password field.
     */
    private void setCurrentPwdVisibility(int viewType) {
        currentPwdEdit.setVisibility(viewType == 3 ? View.GONE
                : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        presenter.cancelRequests();
        super.onDestroy();
    }
}
