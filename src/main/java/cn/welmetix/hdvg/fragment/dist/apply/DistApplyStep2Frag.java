/*
 * Second step of the older distributor application form: name, ID card number, applicant type and
 * area, with the mobile number taken from the fragment arguments. Fields are prefilled from the
 * stored user's distributor info. The type is chosen in a dialog through DistTypeSelectListener,
 * and the area comes back through onActivityResult. On the next button the inputs are validated in
 * a fixed order, and if all pass they are sent as a signed request whose answer
 * ApplyInfoSaveCallback handles; identityIndex and identityType are shared with the listener and
 * must stay in step.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.user.Distributor;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class DistApplyStep2Frag extends BaseFragment {

    /**
     * Host context saved in onAttach; it is used for the type dialog and cast to BaseActivity by
     * the save callback.
     */
    Context context;

    /* 姓名, 身份证号 */
    private MaterialEditText nameEdit, cardEdit;

    /* 申请, 区域 */
    TextView applyTypeText;
    private TextView areaText;

    /**
     * Holds the code half of the picked area string, with slashes turned into commas. It stays
     * empty until an area is prefilled or picked, and validation rejects it while empty.
     */
    private String areaCode = "";
    /**
     * Default applicant type that matches identityIndex 0, so the type check passes even when
     * nothing was prefilled or chosen.
     */
    String identityType = "Sociology";

    int identityIndex = 0; // 角色类型选择, 记录选中序号
    private String mobile = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Arguments must be set, because a null bundle throws here; a missing key leaves mobile
        // null.
        mobile = bundle.getString("mobile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dist_apply_step_2, container, false);

        // 初始化各控件
        initViews(fragmentView);

        return fragmentView;
    }

    private void initViews(View view) {

        view.findViewById(R.id.btn_next).setOnClickListener(this);

        // 姓名
        nameEdit = (MaterialEditText) view.findViewById(R.id.met_name);
        // 身份证号
        cardEdit = (MaterialEditText) view.findViewById(R.id.met_cid);
        // 申请类型
        view.findViewById(R.id.rl_dist_type).setOnClickListener(this);
        // 区域地址
        view.findViewById(R.id.rl_area).setOnClickListener(this);
        // 申请身份类型
        applyTypeText = (TextView) view.findViewById(R.id.tv_apply_type);
        // 区域地址
        areaText = (TextView) view.findViewById(R.id.tv_area);

        fillForm(UserManager.getUser(), nameEdit, cardEdit, areaText, applyTypeText);
    }

    /*
    * 填入本地申请时已经填写的租户信息
    * */
    private void fillForm(User user, MaterialEditText nameText, MaterialEditText cardText, TextView areaView, TextView applyTypeView) {

        // Nothing is filled without a user or distributor info. The type label, identityType
        // and identityIndex are all set from distType.
        if (user == null || user.getDistInfo() == null) {
            return;
        }

        // 门店信息
        Distributor distributor = user.getDistInfo();
        // 门店名称
        nameText.setText(distributor.getShopName());
        // 身份证号
        cardText.setText(distributor.getCid());
        // 申请类型
        applyTypeView.setText(distributor.getDistType().endsWith("student") ? "在校学生" : "社会人士");
        // A distType ending in "student" gives index 1 and anything else gives 0. identityTypeName
        // then turns 1 into "student" and 0 into "Sociology".
        identityIndex = distributor.getDistType().endsWith("student") ? 1 : 0;
        identityType = identityTypeName(identityIndex);

        String adminArea = distributor.getArea();
        // A null area throws inside the try, so areaCode and the label keep their previous values.
        try {
            // The area string is split at its first colon, so "A/B:1/2" gives areaCode "1,2" and
            // the label "AB". Without a colon, areaCode takes the whole string and the label line
            // throws; the exception is caught and printed, and the label stays unchanged.
            areaCode = adminArea.substring(adminArea.indexOf(":") + 1, adminArea.length()).replace("/", ",");
            areaView.setText(adminArea.substring(0, adminArea.indexOf(":")).replace("/", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // 提交申请信息
                submitApply();
                break;
            case R.id.rl_area:
                // 打开区域选择界面
                IntentUtils.openCityPickerFragment(this);
                break;
            case R.id.rl_dist_type:
                // 打开选择身份类型对话框
                showIdentityTypeDialog(identityIndex);
                break;
        }
    }

    /* 提交各项申请信息, 首先进行输入有效性校验 */
    private void submitApply() {
        String name = nameEdit.getText().toString();
        String card = cardEdit.getText().toString();

        // The request is sent only when every check passes; otherwise validateInput has already
        // shown the first problem it found.
        if (validateInput(name, card, mobile, areaCode, identityType)) {
            saveApplyInfo(name, card, mobile, areaCode, identityType);
        }
    }

    /* 保存申请信息至服务器 */
    private void saveApplyInfo(String name, String card, String mobile, String areaCode, String identity) {

        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("card", card);
        params.put("mobile", mobile);
        params.put("area", areaCode);
        params.put("identify", identity);

        HttpManager.request().params(SignUtils.buildSignedParams(params, "hdapi.topd.applySaveInfo"))
                .tag(this).build().execute(new ApplyInfoSaveCallback(this));

    }


    /**
     * 申请信息输入校验
     *
     * @param name     姓名：15字以内
     * @param card     身份证号码：15位或18位
     * @param mobile   手机号码
     * @param areaCode 区域地址
     * @param identify 申请身份
     */
    private boolean validateInput(String name, String card, String mobile, String areaCode, String identify) {
        // Checks run in order and stop at the first failure, which either sets an error on the
        // matching box or shows a toast. The name must be 1 to 15 characters long.
        boolean validate = false;
        // # 姓名: 不能为空且限制15个字符以内
        if (name.isEmpty()) {
            nameEdit.setError("请输入真实姓名");

        } else if (name.length() > 15) {
            nameEdit.setError("请输入正确的姓名");

        }
        // # 身份证号码: 不能为空且 15位 或 18位
        else if (card.isEmpty()) {
            cardEdit.setError("请输入身份证号码");

        } else if (card.length() < 15 || card.length() > 18
                || (card.length() > 15 && card.length() < 18)) {
            // The card length rule accepts only 15 or 18 characters: 14 and 19 fail the outer
            // bounds, and 16 or 17 fail the middle clause.
            cardEdit.setError("请输入正确的身份证号码");

        }
        // # 手机号码: 不能为空
        else if (mobile.isEmpty()) {

            // The mobile number comes from the previous step, so this toast sends the user back
            // instead of marking a field on this screen.
            ToastUtils.showShort("手机号码没有填写,请返回上一页重新输入");
        }
        // # 区域地址
        else if (areaCode.isEmpty()) {

            ToastUtils.showShort("请选择区域地址");
        }
        // # 申请类型
        else if (identify.isEmpty()) {

            ToastUtils.showShort("请选择申请资质");
        } else {
            validate = true;
        }
        return validate;
    }


    /**
     * 选择身份类型
     *
     * @return Sociology:社会人士, student:在校学生
     */
    String identityTypeName(int selectIndex) {
        // Index 0 gives "Sociology" and every other index gives "student".
        return selectIndex == 0 ? "Sociology" : "student";
    }


    /* 选择身份类型 */
    private void showIdentityTypeDialog(int selectIndex) {

        String[] items = context.getResources().getStringArray(R.array.dist_type_array);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(getString(R.string.dist_apply_type));
        // The listener receives the same items array, so it can show the chosen label by its
        // index.
        alertDialog.setSingleChoiceItems(items, selectIndex, new DistTypeSelectListener(this, items));
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 with RESULT_OK is handled, and super.onActivityResult is called only
        // in that case.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // The picked string is parsed the same way as in fillForm and overwrites
                    // areaCode and the label. A null data Intent throws and is caught, which
                    // leaves both values unchanged.
                    if (data.getStringExtra("data") != null) {
                        String adminArea = data.getStringExtra("data");
                        areaCode = adminArea.substring(adminArea.indexOf(":") + 1, adminArea.length()).replace("/", ",");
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
