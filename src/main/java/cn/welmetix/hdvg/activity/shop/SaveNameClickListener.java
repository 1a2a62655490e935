/*
 * Positive-button handler for the rename dialog that validates the typed name and, if it passes,
 * hands it to SelectCallback.onSelected.
 */
package cn.welmetix.hdvg.activity.shop;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * @desc：保存分类名称
 */

class SaveNameClickListener implements View.OnClickListener {
    final CategoryEditDialog dialog;
    final MaterialEditText editText;
    final SelectCallback listener;

    SaveNameClickListener(CategoryEditDialog dialog, MaterialEditText editText, SelectCallback listener) {
        this.dialog = dialog;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String password = editText.getText().toString();
        boolean result = dialog.validateName(editText, password);
        // Nothing here dismisses the dialog: an invalid name leaves it open with the error shown,
        // and after a valid name CategoryEditDialog.dismissDialog is what closes it.
        if (result) {
            if (listener != null)
                listener.onSelected(editText.getText().toString());
        }
    }
}
