/*
 * Lets a distributor request a cash withdrawal. Once the view exists, applyAnimations asks the
 * cashedPage endpoint for the page data, and showWithdrawInfo stores the code key, puts the
 * withdrawable amount in both the label and the amount hint, and loads the verification image from
 * that key. Tapping the image reloads it with the stored key. Tapping apply checks the amount
 * against the label's number and then submits money and vcode to the cashed endpoint. Each request
 * is tagged with this fragment, so onDestroy can cancel them together.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 分销商的提现
 */

public class DistProfitCashApplyFrag extends BaseFragment {

    private MaterialEditText cashInput, codeInput;
    private TextView canWithdrawView;
    ImageView codeImage;
    String codeKey;
    /**
     * Host captured in onAttach; initViews casts it to BaseActivity, so the host must be one.
     */
    Context context;

    public DistProfitCashApplyFrag() {
    }

    public static DistProfitCashApplyFrag newInstance() {
        Bundle args = new Bundle();
        DistProfitCashApplyFrag fragment = new DistProfitCashApplyFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dist_profit_cash_apply, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyAnimations();
    }

    /**
     * Runs from onCreateView, after onAttach has set context.
     */
    private void initViews(View view) {
        ((BaseActivity) context).applyToolbarTitle(getString(R.string.apply_cash));
        canWithdrawView = (TextView) view.findViewById(R.id.tv_can_withdraw);
        cashInput = (MaterialEditText) view.findViewById(R.id.met_cash);
        codeInput = (MaterialEditText) view.findViewById(R.id.met_code);
        codeImage = (ImageView) view.findViewById(R.id.iv_code);
        ((Button) view.findViewById(R.id.btn_apply)).setOnClickListener(this);
        codeImage.setOnClickListener(this);
        cashInput.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                submitCash(cashInput.getText().toString(), codeInput.getText().toString());
                break;
            case R.id.iv_code:
                loadCodeImage(codeKey);
                break;
        }
    }

    /**
     * Fills the label that validateCashInput later parses as the upper limit. For example, amount
     * 120.5 makes the label and hint read "120.5", so an entry of 200 then fails the limit check.
     * The key is kept for reloads when the image is tapped.
     */
    void showWithdrawInfo(double amount, String codeKey) {
        this.codeKey = codeKey;
        canWithdrawView.setText(String.valueOf(amount));
        cashInput.setHint(String.valueOf(amount));
        loadCodeImage(codeKey);
    }

    void loadCodeImage(String codeKey) {
        // The code key is used as the whole request URL, and CashApplyQrCallback receives the
        // response along with this fragment.
        HttpManager.request().url(codeKey).tag(this).build().execute(new CashApplyQrCallback(this));
    }

    private void applyAnimations() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map to the cashedPage endpoint, and CashApplyInfoCallback
        // handles the reply.
        HttpManager.request().url(SignUtils.buildUrl(params, "hdapi.topd.cashedPage")).tag(this).build().execute(new CashApplyInfoCallback(this));
    }

    /**
     * 提交提现申请
     *
     * @param cash 提现金额
     * @param code 验证码
     */
    private void submitCash(String cash, String code) {
        // Nothing is sent when validation fails, because the failing field already shows its
        // error.
        if (validateCashInput(cash, code)) {
            Map<String, String> params = new HashMap<>();
            // The amount goes out as the typed text, not the parsed double, so "50.00" stays
            // "50.00".
            params.put("money", cash);
            params.put("vcode", code);
            HttpManager.request().url(SignUtils.buildUrl(params, "hdapi.topd.cashed")).tag(this).build().execute(new CashApplySubmitCallback(this));
        }
    }

    /**
     * Checks run in this order and stop at the first failure: empty amount, non-numeric amount or
     * amount of zero or less, amount above the withdrawable label, empty code. Each failure sets
     * the error on its own field.
     */
    private boolean validateCashInput(String cash, String code) {
        if (cash.isEmpty()) {
            cashInput.setError("请输入要提现的金额");
            return false;
        } else if (!isNumber(cash) || Double.valueOf(cash) <= 0) {
            cashInput.setError("请输入正确的提现金额");
            return false;
        } else if (Double.valueOf(cash) > Double.valueOf(canWithdrawView.getText().toString())) {
            cashInput.setError("你最多能申请提现" + canWithdrawView.getText().toString() + "元");
            return false;
        } else if (code.isEmpty()) {
            codeInput.setError("请输入验证码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * True for anything Double.valueOf accepts, such as "12.5"; only NumberFormatException is
     * caught.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the page-info, code-image and submit requests, since all of them carry this
        // fragment as their tag.
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
