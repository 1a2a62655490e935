/*
 * Collects a new tag's name and display mode and passes them to an InsertTagListener once they
 * pass validation. Three checkboxes pick the mode, and clicking any of them clears the other two.
 * Confirm maps the checked box to "double", "detail" or "picture", validates the name and mode,
 * and calls onConfirm. The close button dismisses the dialog, while a successful confirm leaves it
 * open.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.ToastUtils;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

public class InsertTagDialog extends AlertDialog implements View.OnClickListener{

    private MaterialEditText nameEdit;
    private CheckBox doubleCheck, detailCheck, singleCheck;
    /**
     * May be null, in which case confirm only runs validation.
     */
    private InsertTagListener listener;

    protected InsertTagDialog(Context context, InsertTagListener listener) {
        super(context);
        this.listener = listener;
        setView(createView(context));
    }

    private View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.shop_insert_tag_dialog, null);
        rootView.findViewById(R.id.ib_close).setOnClickListener(this);
        rootView.findViewById(R.id.fab_confirm).setOnClickListener(this);

        nameEdit = (MaterialEditText) rootView.findViewById(R.id.tv_category_name);
        doubleCheck = (CheckBox) rootView.findViewById(R.id.cb_double);
        detailCheck = (CheckBox) rootView.findViewById(R.id.cb_detail);
        singleCheck = (CheckBox) rootView.findViewById(R.id.cb_single);

        doubleCheck.setOnClickListener(this);
        detailCheck.setOnClickListener(this);
        singleCheck.setOnClickListener(this);

        return rootView;
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: an empty name, then a
     * name longer than 10 characters, then special characters as judged by StringUtils, then no
     * mode. An 11-character name fails, while a 10-character one passes. Name errors are shown on
     * the edit field and a missing mode as a toast.
     */
    private boolean validate(String name, String displayMode) {
        boolean flag = true;
        if (name.isEmpty()) {
            flag = false;
            nameEdit.setError("请输入标签名称");
        } else if (name.length() > 10) {
            flag = false;
            nameEdit.setError("建议标签名称在10个字以内");
        } else if (StringUtils.containsSpecialChars(name)) {
            flag = false;
            nameEdit.setError("不能输入特殊字符");
        }  else if (displayMode.isEmpty()) {
            flag = false;
            ToastUtils.showShort("请选择其中一种展示方式");
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // The three display-mode check boxes are mutually exclusive
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            // Clicking an already checked box unchecks it, which leaves no mode selected, so
            // validation then asks for one.
            case R.id.cb_double:
                singleCheck.setChecked(false);
                detailCheck.setChecked(false);
                break;
            case R.id.cb_detail:
                singleCheck.setChecked(false);
                doubleCheck.setChecked(false);
                break;
            case R.id.cb_single:
                doubleCheck.setChecked(false);
                detailCheck.setChecked(false);
                break;
            case R.id.fab_confirm:
                submit();
                break;
        }
    }

    private void submit() {
        // The name is used as typed, without trimming.
        String tagName = nameEdit.getText().toString();
        String displayMode = selectedDisplayMode();
        if (validate(tagName, displayMode)) {
            if (listener != null) listener.onConfirm(tagName, displayMode);
        }
    }

    private String selectedDisplayMode() {
        // Double is checked first, then detail, then single, which maps to "picture"; an empty
        // string means no box is checked, which validate rejects.
        return doubleCheck.isChecked() ? "double" : detailCheck.isChecked() ? "detail" :
                singleCheck.isChecked() ? "picture" : "";
    }
}
