/*
 * Shows one customer referred by a distributor shop: a zooming header with name and avatar, and a
 * content section with order count and total spending. initViews inflates the header, zoom and
 * content views into the pull-to-zoom scroll view, then finds views inside them, reads the intent
 * and fills in the customer. That order matters because the views looked up in bindViews exist
 * only after initHeader and are filled only after readIntent. The three order rows open the
 * customer's orders for this referrer, and differ only in a status of 0, 1 or 2.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.publicshop.ShopCustomer;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.gallatia.hdvg.R;

/**
 * 分销店铺作为推荐人时，对应推荐顾客详情
 */

public class ShopCustomerDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView orderNumView;
    private TextView totalCoastView;
    private TextView userNameView;
    private CircleImageView headImage;
    private ShopCustomer customer;
    private String referrerId; // 推客 ID
    private PullToZoomScrollViewEx scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_customer);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("客户");
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scrollView);
        initHeader();
        bindViews();
        // The intent must carry a "customerBean" parcelable; bindCustomer reads it right after
        // this without checking for null.
        readIntent();
        bindCustomer();
    }


    private void initHeader() {
        // Passing a null parent inflates each layout without attaching it, so the scroll view owns
        // where it goes.
        View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        // The header is 40% of the screen width tall, for example 432 px on a 1080 px screen.
        scrollView.setHeaderViewSize(APP.screenWidth,(int)(APP.screenWidth*0.4f));
    }

    private void bindViews() {
        scrollView.setParallax(true);
        //待收货
        scrollView.getPullRootView().findViewById(R.id.ll_wait_receive_order).setOnClickListener(this);
        //已完成
        scrollView.getPullRootView().findViewById(R.id.ll_finished_order).setOnClickListener(this);
        //售后申请
        scrollView.getPullRootView().findViewById(R.id.ll_service_order).setOnClickListener(this);
        orderNumView = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_order_num_value);
        totalCoastView = (TextView) scrollView.getPullRootView().findViewById(R.id.tv_total_coast_value);
        userNameView = (TextView) scrollView.getHeaderView().findViewById(R.id.tv_user_name);
        headImage = (CircleImageView) scrollView.getHeaderView().findViewById(R.id.iv_user_head);
        // The avatar is a square one fifth of the screen width, for example 216 px on a 1080 px
        // screen.
        ViewGroup.LayoutParams params = headImage.getLayoutParams();
        params.width = APP.screenWidth / 5;
        params.height = APP.screenWidth / 5;
        headImage.setLayoutParams(params);
    }

    private void readIntent() {
        Intent intent = getIntent();
        customer = intent.getParcelableExtra("customerBean");
        referrerId = intent.getStringExtra("fenxiao_tuijuan");
    }


    private void bindCustomer() {
        // The customer's name replaces the generic title set in initViews.
        setToolbarTitle(customer.getCusName());
        // These values are set as text directly, so the customer getters must return strings.
        orderNumView.setText(customer.getCusTotalOrder());
        userNameView.setText(customer.getCusName());
        //设置头像
        ImageLoaderUtils.displayHead(this, customer.getCusHead(), headImage);
        totalCoastView.setText(customer.getCusTotal());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_wait_receive_order:
                // referrerId may be null if the "fenxiao_tuijuan" extra was absent; it is passed
                // through as is.
                IntentUtils.openShopCustomerOrders(this, referrerId, customer.getCusId(), 0);
                break;
            case R.id.ll_finished_order:
                IntentUtils.openShopCustomerOrders(this, referrerId, customer.getCusId(), 1);
                break;
            case R.id.ll_service_order:
                IntentUtils.openShopCustomerOrders(this, referrerId, customer.getCusId(), 2);
                break;
        }

    }

}
