/*
 * Collects bank card details (a bank picked from a server-supplied list, branch, card number,
 * holder name and ID number) and submits them for binding, or shows an already bound card
 * read-only. onAttach builds a BankApi from the host, which must be a BaseActivity, and onCreate
 * registers on the EventBus and reads the type argument. Once the view exists, getBankInfo is
 * requested; its answer arrives on the "bank_info_response" tag and fills the form and the
 * picker's bank list. The menu action validates the input and calls bindBank, whose answer arrives
 * on "bank_binding_response"; onDestroy unregisters and cancels requests.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.activity.DistBankActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.dist.BankInfoWrapper;
import cn.welmetix.hdvg.presenter.BankApi;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.KeyboardUtil;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.widget.creditdard.CreditCardEditText;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class DistBankBindingFrag extends BaseFragment {

    /**
     * Host activity kept from onAttach; it is cast to BaseActivity for the presenter, checked
     * against DistBankActivity after a successful binding, and used for the keyboard and dialog
     * calls.
     */
    private Context context;
    private BankApi bankPresenter;
    /**
     * Read from the "type" argument. 0 keeps every field editable and ignores any bound card. Any
     * other value shows a bound card read-only, and only 1 skips the setHasOptionsMenu(true) call in applyType.
     */
    private int type = 0;
    private LinearLayout bankNameLayout;
    TextView bankNameText;
    private EditText bankAddressEdit;
    private CreditCardEditText bankNumEdit;
    EditText realNameEdit;
    EditText cidEdit;
    private TextView warningText;
    /**
     * Bank names offered by the picker; stays empty until a bank info response carries a non-empty
     * list, and while empty the picker shows a message instead of choices.
     */
    private String[] bankNames = new String[]{};

    /**
     * The type is stored in the arguments bundle so onCreate can read it back, also when the
     * framework recreates the fragment.
     */
    public static DistBankBindingFrag newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        DistBankBindingFrag fragment = new DistBankBindingFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        initPresenter(context);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter(Context context) {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        bankPresenter = new BankApi((BaseActivity) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the two private @Subscriber methods receive
        // responses only while registered.
        EventBus.getDefault().register(this);
        // Relies on the arguments set by newInstance; a fragment built without them has no bundle
        // to read.
        type = getArguments().getInt("type");
        applyType(type);
    }

    private void applyType(int type) {
        //类型不为1时显示菜单
        if (type != 1) {
            // Without this call the binding menu never appears, so type 1 has no way to reach
            // submitBinding.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.binding_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumes the binding action; every other item falls through to the superclass.
        if (id == R.id.action_binding) {
            submitBinding();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dist_bank_binding, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requested only after initViews has run, because onBankInfoResponse writes straight into
        // the views found there.
        bankPresenter.getBankInfo(this);
    }

    /**
     * 初始化视图
     */
    private void initViews(View rootView) {
        bankNameText = (TextView) rootView.findViewById(R.id.tv_bank_name);
        bankNameLayout = (LinearLayout) rootView.findViewById(R.id.ll_bank_name);
        bankAddressEdit = (EditText) rootView.findViewById(R.id.met_bank_address);
        bankNumEdit = (CreditCardEditText) rootView.findViewById(R.id.met_bank_num);
        realNameEdit = (EditText) rootView.findViewById(R.id.met_real_name);
        cidEdit = (EditText) rootView.findViewById(R.id.met_cid);
        warningText = (TextView) rootView.findViewById(R.id.tv_warning);
        // Sends taps on the bank name row to onClick, which opens the picker; fillBindInfo removes
        // this listener when a bound card is shown.
        bankNameLayout.setOnClickListener(this);
    }

    /**
     * 填充绑定信息
     */
    private void fillBindInfo(int type, BankInfoWrapper.BindBankInfo bindBankInfo) {
        // Type 0 never fills the form, and a null bound card leaves every field editable;
        // otherwise every field is filled and locked.
        if (type != 0 && bindBankInfo != null) {
            bankNameText.setText(bindBankInfo.getBankName());
            bankNameText.setFocusable(false);
            bankNameText.setCompoundDrawables(null, null, null, null);
            bankNameText.setFocusable(false);
            // Dropping the listener keeps the bank picker from opening for a bound card.
            bankNameLayout.setOnClickListener(null);
            bankAddressEdit.setText(bindBankInfo.getBankAddress());
            bankAddressEdit.setFocusable(false);
            bankNumEdit.setText(bindBankInfo.getBankNum());
            // The card number field is disabled rather than made unfocusable like the other
            // fields.
            bankNumEdit.setEnabled(false);
            realNameEdit.setText(bindBankInfo.getUserName());
            realNameEdit.setFocusable(false);
            cidEdit.setText(bindBankInfo.getUserCid());
            cidEdit.setFocusable(false);
            // Replaces the warning line with the unbind warning once a bound card is shown.
            warningText.setText(getString(R.string.warning_bank_unbind));
        }
    }

    /**
     * 提交绑定
     */
    private void submitBinding() {
        KeyboardUtil.hideKeyboard(context);
        String bankName = bankNameText.getText().toString();
        String bankAddress = bankAddressEdit.getText().toString();
        String bankNum = bankNumEdit.getCreditCardNumber();
        String realName = realNameEdit.getText().toString();
        String cid = cidEdit.getText().toString();
        // Nothing is sent unless every check passes; the outcome comes back through
        // onBindResponse.
        if (validateInput(bankName, bankAddress, bankNum, realName, cid)) {
            bankPresenter.bindBank(bankName, bankAddress, bankNum, realName, cid, this);
        }
    }

    /**
     * 获取银行及绑定的银行信息回应
     */
    @Subscriber(tag = "bank_info_response")
    private void onBankInfoResponse(BaseResponse<BankInfoWrapper> response) {
        // A failed response or missing data leaves the form and bankNames as they were.
        if (response.isSuccess() && response.getData() != null) {
            BankInfoWrapper data = response.getData();
            // Uses the type read in onCreate, so type 0 ignores any bound card returned.
            fillBindInfo(type, data.getBindBankInfo());
            if (data.getBankList() != null && data.getBankList().size() > 0) {
                // A null or empty list keeps the previous array rather than clearing it.
                bankNames = data.getBankList().toArray(new String[data.getBankList().size()]);
            }
        }
    }

    /**
     * 银行绑定提交回应
     */
    @Subscriber(tag = "bank_binding_response")
    private void onBindResponse(BaseResponse response) {
        if (response.isSuccess()) {
            APP.pauseRemoteService();
            ToastUtils.showShort(response.getMessage());
            // Any other host leaves this fragment on screen after a successful binding.
            if (context instanceof DistBankActivity) {
                ((DistBankActivity) context).showFragment(true);
            }
        } else {
            int messagecode = response.getMessagecode();
            String message = response.getMessage();
            // The code and message go both to ErrorHandler and into the BindingErrorCallback,
            // which also receives this fragment.
            ErrorHandler.handleResponseCode(response.getMessagecode(), response.getMessage(),
                    new BindingErrorCallback(this, messagecode, message));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bank_name://点击进入银行选择
                // Preselects the bank currently shown in the name field.
                showBankPicker(bankNames, findBankIndex(bankNames));
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan for the first entry equal to the bank name text. For ["A","B","C"] with "B"
     * shown it returns 1; with a name not in the list it returns 0, so the first bank is
     * preselected.
     */
    private int findBankIndex(String[] bankNames) {
        int index = 0;
        for (int i = 0; i < bankNames.length; i++) {
            if (bankNameText.getText().toString().equals(bankNames[i])) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * 验证输入
     *
     * @param bankName   开户银行
     * @param bankAddres 开户支行
     * @param bankNum    银行卡号
     * @param realName   真实姓名
     * @param cid        身份证号码
     */
    private boolean validateInput(String bankName, String bankAddres, String bankNum, String realName, String cid) {
        // Checks run in a fixed order and stop at the first failure, so only one message appears
        // per submit: a toast for bank name and card number, a field error for branch, name and
        // ID.
        boolean isAllValid = false;
        if (bankName.isEmpty()) {
            ToastUtils.showShort("请选择开户银行");
        } else if (bankAddres.isEmpty()) {
            bankAddressEdit.setError("请输入开户支行");
        } else if (bankNum.isEmpty()) {
            ToastUtils.showShort("请输入银行卡号");
        } else if (realName.isEmpty()) {
            realNameEdit.setError("请输入开户人姓名");
        } else if (cid.isEmpty()) {
            cidEdit.setError("请输入身份证");
        } else if ((cid.length() < 15 || cid.length() > 18) || ((cid.length() > 15) && cid.length() < 18)) {
            cidEdit.setError("请输入正确的身份证号码");
        } else {
            isAllValid = true;
        }

        return isAllValid;
    }

    /**
     * 弹出银行选择器
     */
    private void showBankPicker(final String[] bankNames, int defaultItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.bank_name));
        // With no banks loaded, the dialog shows a message saying none are available instead of a
        // list.
        if (bankNames.length == 0) {
            builder.setMessage("暂没有开户银行提供选择");
        }
        // The choice is handled by BankChoiceListener, given this fragment and the same array
        // shown in the dialog.
        builder.setSingleChoiceItems(bankNames, defaultItem, new BankChoiceListener(this, bankNames));
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Ends the event delivery started in onCreate.
        EventBus.getDefault().unregister(this);
        unregisterPresenter();
        super.onDestroy();
    }

    /**
     * 取消请求
     */
    private void unregisterPresenter() {
        if (bankPresenter != null) {
            // Passes this fragment, the same object handed to getBankInfo and bindBank.
            bankPresenter.cancelRequests(this);
        }
    }

}
