/*
 * Shows the distributor application intro page and registers this activity as the click listener
 * of the apply button.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.view.View;

import tv.gallatia.hdvg.R;

public class DistApplyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before setContentView, using the dist tip background colour
        // resource.
        this.setStatusBarColorCompat(this.getResources().getColor(R.color.dist_top_tip_bg), true);
        this.setContentView(R.layout.dist_apply);
        this.initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.initListeners();
    }

    private void initListeners() {
        this.findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
            default:
        }
    }
}
