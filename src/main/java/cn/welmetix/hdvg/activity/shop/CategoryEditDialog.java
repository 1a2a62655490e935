/*
 * Builder for two category dialogs, each shown as soon as it is constructed. The NameCallback
 * variant asks the user to confirm deleting a category and calls onConfirm through
 * ConfirmClickListener. The SelectCallback variant shows an editable field prefilled with the
 * current name and hands the text to SaveNameClickListener, which checks it with validateName.
 */
package cn.welmetix.hdvg.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.rengwuxian.materialedittext.MaterialEditText;

import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import tv.gallatia.hdvg.R;

/**
 * @desc：修改商品类别
 */
public class CategoryEditDialog extends android.support.v7.app.AlertDialog.Builder {

    private android.support.v7.app.AlertDialog dialog;

    public CategoryEditDialog(Context context, final NameCallback listener) {
        super(context);
        setTitle("温馨提示");
        setMessage("删除此分类,该分类下的商品将会全部被删除,您确定要删除吗?");
        setNegativeButton(R.string.cancel, null);
        setPositiveButton(R.string.positive, new ConfirmClickListener(this, listener));
        dialog = show();
    }

    public CategoryEditDialog(final Context context, String entityName, final SelectCallback listener) {
        super(context);
        setTitle("修改分类名称");
        final RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(ScreenUtils.dpToPx(context, 16.0F), 0, ScreenUtils.dpToPx(context, 16.0F), 0);
        final MaterialEditText editText = new MaterialEditText(context);
        editText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        editText.setText(entityName);
        layout.removeAllViews();
        layout.addView(editText);
        setView(layout);
        setNegativeButton(R.string.cancel, null);
        // The null listener here, replaced after show by a custom one, stops the button's default
        // dismiss, so the dialog stays open when validation fails.
        setPositiveButton(R.string.positive, null);
        dialog = show();
        // 自定义按钮
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new SaveNameClickListener(this, editText, listener));
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (isDialogShowing()) dialog.dismiss();
    }

    /**
     * Checks run in order: empty, special characters, length. The first failure puts its message
     * on the field and returns false. A name of 11 characters that passes the first two checks
     * fails the length test, while 10 characters pass.
     */
    boolean validateName(MaterialEditText editText, String name) {
        if (name.isEmpty()) {// 名称为空
            editText.setError("请输入分类名称");
            return false;
        }
        if (StringUtils.containsSpecialChars(name)) {
            editText.setError("不能输入特殊字符");
            return false;
        }
        if (name.length() > 10) {
            editText.setError("不能超过10个字符");
            return false;
        }
        return true;
    }
}
