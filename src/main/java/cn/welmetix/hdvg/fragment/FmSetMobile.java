/*
 * Shows a field for a new mobile number and a confirm button. Clicking the button only shows a
 * short toast; the entered number is not read here.
 */
package cn.welmetix.hdvg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.ToastUtils;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

public class FmSetMobile extends BaseFragment {

    private Context context;

    private MaterialEditText mobileEdit;

    private Button confirmButton;

    public static FmSetMobile newInstance() {
        return new FmSetMobile();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the cast in onResume, which needs the host to be a BaseActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The title is set on every resume, so it is put back each time the fragment returns to
        // the foreground.
        super.onResume();
        ((BaseActivity) context).setToolbarTitle("修改手机号码");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_set_new_mobile, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mobileEdit = (MaterialEditText) view.findViewById(R.id.met_mobile);
        confirmButton = (Button) view.findViewById(R.id.btn_positive);
        // The fragment itself is the click listener and dispatches by view id in onClick.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_positive:
                ToastUtils.showShort("设置成功");
                break;
        }
    }
}
