/*
 * First step of the distributor application: a mobile number box, prefilled from the stored user's
 * distributor info. The next button checks the number locally and then asks the server to verify
 * it. That server call is signed through SignUtils, tagged with the fragment, answered by
 * MobileCheckCallback and cancelled in onDestroy. onAttach must run before any request, because
 * the callback casts the stored context to BaseActivity.
 */
package cn.welmetix.hdvg.fragment.dist.apply;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.model.user.User;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.user.UserManager;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class DistApplyStep1Frag extends BaseFragment {

    /**
     * Host context saved in onAttach; MobileCheckCallback reads it to show and hide the loading
     * view.
     */
    Context context;

    /* 手机号码异步校验 */
    MaterialEditText mobileEdit; // 手机号码编辑控件

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dist_apply_step_1, container, false);
        // 初始化各控件
        initViews(fragmentView);

        return fragmentView;
    }

    private void initViews(View view) {

        view.findViewById(R.id.btn_next).setOnClickListener(this);

        // 手机号码
        mobileEdit = (MaterialEditText) view.findViewById(R.id.met_mobile);

        fillMobile(UserManager.getUser(), mobileEdit);

    }

    /*
        * 填入本地申请时已经填写的手机号码
        * */
    private void fillMobile(User user, MaterialEditText mobileEditText) {

        // Without a stored user or distributor info, the box is left as it was inflated.
        if (user == null || user.getDistInfo() == null) {
            return;
        }
        // 显示手机号码
        mobileEditText.setText(user.getDistInfo().getMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                checkMobile(mobileEdit.getText().toString());
                break;
        }
    }

    /**
     * 手机号码输入校验
     *
     * @param mobile 手机号码: 不能为空, 长度至少为11位
     */
    private boolean validateMobile(String mobile) {
        // Returns true only for a non-empty string of at least 11 characters. A 10-character entry
        // shows the second error, and a 12-character entry passes because there is no upper limit.
        boolean validate = false;
        // # 不能为空
        if (mobile.isEmpty()) {
            mobileEdit.setError("请输入手机号码");

        }
        // # 长度至少为11位
        else if (mobile.length() < 11) {
            mobileEdit.setError("请输入正确的手机号码");

        } else {
            validate = true;
        }
        return validate;
    }

    /* 提交手机号码 */
    private void checkMobile(String mobile) {

        if (validateMobile(mobile)) {

            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);

            // The tag lets onDestroy cancel this request if the fragment goes away before the
            // answer arrives.
            HttpManager.request().params(SignUtils.buildSignedParams(params, "hdapi.topd.applyCheckMobile"))
                    .tag(this).build().execute(new MobileCheckCallback(this));
        }
    }

    @Override
    public void onDestroy() {

        // 取消请求
        HttpManager.getInstance().cancelTag(this);

        super.onDestroy();
    }
}
