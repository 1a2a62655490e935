/*
 * Account security screen showing the cached user's mobile number and e-mail, or a placeholder
 * label when either is empty. The modify-password row asks a SafeActivity host to initFragments.
 * The mobile row opens the bind or unbind page depending on whether the cached user has a number.
 * The mail row opens a dialog whose positive button is checked by EmailConfirmClickListener and
 * passed to the host through OnEmailBindListener. The dialog is kept in a field so applyAnimations
 * can dismiss it, which onDestroy does.
 */
package cn.welmetix.hdvg.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.SafeActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.user.UserManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

public class SafeFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    /**
     * Most recent dialog shown by showEmailBindDialog; cleared once dismissed through
     * applyAnimations.
     */
    private AlertDialog dialog;
    OnEmailBindListener listener;
    /**
     * True when the cached user had a non-empty e-mail at the last showUserInfo; it picks the
     * dialog's message.
     */
    private boolean emailBound;

    private LinearLayout modifyPwdLayout;
    private RelativeLayout bindMobileLayout, bindMailLayout;
    private TextView mobileText, mailText;

    public SafeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SafeFragment.
     */
    public static SafeFragment newInstance() {
        Bundle args = new Bundle();
        SafeFragment fragment = new SafeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The host must implement OnEmailBindListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            listener = (OnEmailBindListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement OnActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.safe_view, container, false);
        initViews(view);
        // Fills the labels once at view creation.
        showUserInfo(UserManager.getCurrentUser());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isVisible() holds, re-reads the cached user so the labels follow its current values.
        if (isVisible()) {
            Log.d("isVisibleToUser", "refres");
            showUserInfo(UserManager.getCurrentUser());
        }
    }

    private void initViews(View v) {
        modifyPwdLayout = (LinearLayout) v.findViewById(R.id.ll_modify_pwd);
        bindMobileLayout = (RelativeLayout) v.findViewById(R.id.rl_bind_mobile);
        bindMailLayout = (RelativeLayout) v.findViewById(R.id.rl_bind_mail);
        mobileText = (TextView) v.findViewById(R.id.tv_mobile);
        mailText = (TextView) v.findViewById(R.id.tv_mail);

        modifyPwdLayout.setOnClickListener(this);
        bindMobileLayout.setOnClickListener(this);
        bindMailLayout.setOnClickListener(this);
    }

    private void showUserInfo(User user) {
        if (user != null) {
            // A null user leaves the labels and emailBound unchanged; an empty mobile number or
            // e-mail shows the placeholder.
            mobileText.setText(user.getMobile().isEmpty() ? "未绑定" : user.getMobile());
            mailText.setText(user.getEmail().isEmpty() ? "未绑定" : user.getEmail());
            emailBound = !user.getEmail().isEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_modify_pwd:
                // Navigates only when the host is a SafeActivity.
                if (context instanceof SafeActivity) {
                    ((SafeActivity) context).initFragments();
                }
                break;
            case R.id.rl_bind_mobile:
                // Decides from the cached user rather than the label; does nothing when no user
                // is cached.
                User current = UserManager.getCurrentUser();
                if (current == null) {
                    break;
                }
                if (current.getMobile().isEmpty()) {
                    if (context instanceof SafeActivity) {
                        ((SafeActivity) context).showBindConfirmPage();
                    }
                } else {
                    if (context instanceof SafeActivity) {
                        ((SafeActivity) context).showMobileUnbindPage();
                    }
                }
                break;
            case R.id.rl_bind_mail:
                // emailBound comes from the last showUserInfo, run at view creation or in a
                // visible onResume.
                showEmailBindDialog(emailBound, mailText.getText().toString());
                break;
            default:
                break;
        }
    }

    //邮箱绑定确认对话框
    private void showEmailBindDialog(boolean requireCheck, String email) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        // requireCheck true (an e-mail is already bound) asks for a new address; false prompts to
        // bind one.
        builder.setMessage(requireCheck ? "请输入新的邮箱地址?" : "点击确定绑定邮箱");
        // Inflated with a null parent because the dialog supplies the container when setView
        // attaches it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.safe_email_bind, null);
        MaterialEditText emailInput = (MaterialEditText) contentView.findViewById(R.id.met_email);
        builder.setView(contentView);

        // Null listeners only create the buttons; getButton returns the real button only after the
        // dialog is shown, so the listener is attached after builder.show().
        builder.setPositiveButton(getString(R.string.positive), null);
        builder.setNegativeButton(getString(R.string.cancel), null);
        // Each tap overwrites the field, so applyAnimations dismisses only the newest dialog.
        dialog = builder.show();
        //自定义按钮的OnClickListener(防止默认情况下点击事件无法阻止Dialog关闭)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new EmailConfirmClickListener(this, emailInput));
    }

    /**
     * Dismisses any showing dialog and drops the reference; called from w() and, once the e-mail
     * is free, from SafeActivity's check callback.
     */
    public void applyAnimations() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still open before the fragment goes away.
        applyAnimations();
        super.onDestroy();
    }
}
