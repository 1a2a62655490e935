/*
 * Inflates the order-management layout shop_orders_view and nothing more; initViews is overridden
 * empty, so no views are bound and no data is loaded.
 */
package cn.welmetix.hdvg.activity.shop;

import android.os.Bundle;

import cn.welmetix.hdvg.activity.BaseActivity;

import tv.gallatia.hdvg.R;

/**
 * 订单管理
 */
public class ShopOrderActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_orders_view);
    }

    @Override protected void initViews(Bundle savedInstanceState) {

    }
}
