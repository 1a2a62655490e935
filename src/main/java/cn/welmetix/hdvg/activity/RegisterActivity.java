/*
 * Shows the register layout; initViews is left empty, so all behaviour comes from that layout and
 * BaseActivity.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;

import tv.gallatia.hdvg.R;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }
}
