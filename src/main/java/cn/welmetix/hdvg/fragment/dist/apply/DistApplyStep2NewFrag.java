/*
 * Newer second step of the distributor application, covering area selection and the opening fee
 * payment. The DistApplyStatus passed in the arguments under "entity" decides, through
 * isFreeApply, whether the pay layout is shown and which label the pay button gets. The picked
 * area comes back through onActivityResult into areaId and the label. The pay button requires that
 * label to be filled, and in the free case it sends a signed payment request with areaId, which
 * PaymentCallback handles and onDestroy cancels.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.user.dist.DistApplyStatus;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * <p>
 * 租户申请: 区域选择与开店支付
 **/

public class DistApplyStep2NewFrag extends BaseFragment {

    /**
     * Host context saved in onAttach; PaymentCallback casts it to BaseActivity.
     */
    Context context;

    /* 区域, 支付 */
    private TextView areaText;
    private Button payButton;

    /**
     * Code half of the picked area string, with slashes turned into commas. It stays empty until
     * an area is picked.
     */
    private String areaId = ""; // 所选区域ID

    /**
     * Null when no arguments or no "entity" value were given, and isFreeApply treats a null status
     * as not free.
     */
    private DistApplyStatus applyStatus; // 缓存申请状态信息
    private String mobile = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments or a missing key both leave mobile as an empty string rather than
            // null.
            mobile = bundle.getString("mobile") == null ? "" : bundle.getString("mobile");
            applyStatus = (DistApplyStatus) bundle.getSerializable("entity");

        } else {
            mobile = "";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dist_apply_step_2_new, container, false);

        // 初始化各控件
        initViews(fragmentView);

        return fragmentView;
    }

    private void initViews(View view) {

        /* 根据支付申请状态对象决定是否显示支付模块 */
        //  开店费用支付布局
        initPayLayout(view);
        //  支付按钮
        initPayButton(view);

        // 区域地址
        view.findViewById(R.id.rl_area).setOnClickListener(this);
        areaText = (TextView) view.findViewById(R.id.tv_area);

    }

    private void initPayLayout(View view) {
        LinearLayout payLayout = (LinearLayout) view.findViewById(R.id.ll_pay_layout);
        // The layout and the button read the same isFreeApply result. The screen therefore shows
        // either a hidden layout with "免费开店" or a visible layout with "确认支付".
        payLayout.setVisibility(isFreeApply(applyStatus) ? View.GONE : View.VISIBLE);
    }

    private void initPayButton(View view) {
        payButton = (Button) view.findViewById(R.id.btn_pay);
        payButton.setText(isFreeApply(applyStatus) ? "免费开店" : "确认支付");
        payButton.setOnClickListener(this);
    }

    private boolean isFreeApply(DistApplyStatus applyStatus) {
        // True only when every link from applyStatus down to the trades is present and payMoney is
        // exactly 0. A null payParams, for example, counts as a paid application.
        return applyStatus != null
                && applyStatus.getPayParams() != null
                && applyStatus.getPayParams().getTrades() != null
                && applyStatus.getPayParams().getTrades().getPayMoney() == 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // The area check looks at the shown label, not at areaId; onActivityResult sets
                // the two together.
                if (areaText.getText().toString().isEmpty()) {
                    ToastUtils.showShort("选择区域地址");
                } else {
                    // 支付申请
                    startPayment(isFreeApply(applyStatus));
                }
                break;
            case R.id.rl_area:
                // 打开区域选择界面
                IntentUtils.openCityPickerFragment(this);
                break;

        }
    }


    /**
     * 开始支付
     *
     * @param isFreeApply : 是否为免费申请调用
     */
    private void startPayment(boolean isFreeApply) {
        // In the free case, the request carries the areaId picked earlier.
        if (isFreeApply) {
            // 提交最终支付请求
            requestPayment(areaId);
        }
    }

    /**
     * 请求支付 <p>
     * 提交申请
     *
     * @param area 所选区域地址ID
     */
    private void requestPayment(String area) {
        // 提交支付请求
        Map<String, String> params = new HashMap<>();
        // 所选区域
        params.put("area", area);

        HttpManager.request().params(SignUtils.buildSignedParams(params, "hdapi.topd.pay.payment"))
                .tag(this).build().execute(new PaymentCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 with RESULT_OK is read. The string is split at its first colon, so
        // "A/B:1/2" gives areaId "1,2" and the label "AB".
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {

                // A null Intent throws and is caught, and so does a string without a colon when
                // the label is cut. With no colon, areaId is still set to the whole string.
                try {
                    if (data.getStringExtra("data") != null) {
                        String adminArea = data.getStringExtra("data");
                        areaId = adminArea.substring(adminArea.indexOf(":") + 1, adminArea.length()).replace("/", ",");
                        Log.d("curAreaId", "curAreaId==>" + areaId);
                        areaText.setText(adminArea.substring(0, adminArea.indexOf(":")).replace("/", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onDestroy() {

        // 取消请求
        HttpManager.getInstance().cancelTag(this);

        super.onDestroy();
    }
}
