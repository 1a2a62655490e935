/*
 * Shop search screen whose view setup hook has an empty body.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;

/**
 * 店铺搜索主界面
 *
 */
public class ShopSearchActivity extends BaseActivity {
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
