/*
 * Screen for a user who already has a bound mobile number: it shows the current user's number and
 * offers two actions. Tapping the unbind text reveals the verification layout and confirm button
 * and hides the unbind text and bind button. The bind button asks a SafeActivity host to open its
 * password verification page, and the confirm button only shows a toast. Views are found in
 * initViews and then filled by applyAnimations, so onCreateView must keep that order.
 */
package cn.welmetix.hdvg.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.SafeActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.user.UserManager;

import tv.gallatia.hdvg.R;

/**
 * 已绑定手机fragment
 */
public class MobileUnBindFrag extends BaseFragment {
    /**
     * Host context captured in onAttach; onClick checks that it is a SafeActivity before
     * navigating.
     */
    private Context context;

    private LinearLayout verifyLayout;
    private TextView mobileText;
    private TextView unbindText;

    private Button bindButton;
    private Button confirmButton;

    public MobileUnBindFrag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MobileUnBindFrag.
     */
    public static MobileUnBindFrag newInstance() {
        Bundle args = new Bundle();
        MobileUnBindFrag fragment = new MobileUnBindFrag();
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.safe_mobile_unbind, container, false);
        initViews(view);
        applyAnimations();
        return view;
    }

    private void initViews(View v) {
        verifyLayout = (LinearLayout) v.findViewById(R.id.ll_verify_layout);
        mobileText = (TextView) v.findViewById(R.id.tv_mobile);
        unbindText = (TextView) v.findViewById(R.id.tv_unbind);
        confirmButton = (Button) v.findViewById(R.id.btn_unbind_confirm);
        bindButton = (Button) v.findViewById(R.id.btn_bind);

        // All three views route to this fragment's onClick, which tells them apart by view id.
        unbindText.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void applyAnimations() {
        // Reads the cached current user; when none is cached, the number field keeps its layout
        // text.
        User user = UserManager.getCurrentUser();
        if (user != null) {
            mobileText.setText(user.getMobile());
        }
    }

    //显示解除绑定布局
    private void showUnbindLayout() {
        // Swaps the two sets of actions: the verification layout and confirm button appear, and
        // the unbind link and bind button go away. Nothing in this fragment switches them back.
        verifyLayout.setVisibility(View.VISIBLE);
        unbindText.setVisibility(View.GONE);
        bindButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                // Navigates only when attached to a SafeActivity; with any other host the tap does
                // nothing.
                if (context instanceof SafeActivity) {
                    ((SafeActivity) context).showVerifyPasswordPage();
                }
                break;
            case R.id.btn_unbind_confirm:
                ToastUtils.showShort("确认绑定成功");
                break;
            case R.id.tv_unbind:
                showUnbindLayout();
                break;
            default:
                break;
        }
    }
}
