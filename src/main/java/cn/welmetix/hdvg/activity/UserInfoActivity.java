/*
 * Shows the member-info screen. It wires the row click handlers, fills in values from the current
 * user and routes row taps to other screens. If UserManager has no current user, it shows a
 * re-login toast and finishes.
 */
package cn.welmetix.hdvg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.SingleToast;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.user.UserManager;

import tv.gallatia.hdvg.R;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadUserInfo();
    }

    private void loadUserInfo() {
        setToolbarTitle("会员信息");
        // Listeners are set before the user check, so they are registered even when the activity
        // then finishes.
        findViewById(R.id.rl_balance).setOnClickListener(this);
        findViewById(R.id.rl_coupon).setOnClickListener(this);
        findViewById(R.id.rl_integral).setOnClickListener(this);
        findViewById(R.id.rl_red_package).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);

        final User user = UserManager.getCurrentUser();
        if (user != null) {
            showUserInfo(user);
        } else {
            ToastUtils.showShort("获取用户信息出错,请重新登录!");
            finish();
        }
    }

    private void showUserInfo(final User user) {
        TextView image = (TextView) findViewById(R.id.tv_account_balance_value);
        // The balance field always shows the waiting_push text; only the point value comes from
        // user.
        image.setText(R.string.waiting_push);
        TextView tv = (TextView) findViewById(R.id.tv_integral_value);
        tv.setText(user.getPoint());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The red-package and coupon rows both open PromotionActivity and differ only in the
            // viewType extra: 4 here, 5 for rl_coupon.
            case R.id.rl_red_package:
                intent = new Intent(this, PromotionActivity.class);
                intent.putExtra("viewType", 4);
                startActivity(intent);
                break;
            case R.id.rl_balance:
                // Balance opens no screen; it shows the same waiting_push text as its value field,
                // as a toast.
                SingleToast.showToastRes(getApplicationContext(),
                        R.string.waiting_push);
                break;
            case R.id.rl_coupon:
                intent = new Intent(this, PromotionActivity.class);
                intent.putExtra("viewType", 5);
                startActivity(intent);
                break;
            case R.id.rl_setting:
                // Settings opens FrameActivity through the base-class helper with view type 0.
                startActivityWithViewType(FrameActivity.class, 0);
                break;
            default:
        }
    }

}
