/*
 * Checks the cancel-reason dialog's selection. If valid, it opens the status dialog with the
 * reason and typed text, then dismisses the reason dialog.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rengwuxian.materialedittext.MaterialEditText;

class CancelReasonSubmitClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;
    final RadioGroup group;
    final MaterialEditText text;

    CancelReasonSubmitClickListener(OrderDetailsActivity activity, RadioGroup group, MaterialEditText text) {
        this.activity = activity;
        this.group = group;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The reason key is the checked button's tag, so a button with no tag makes this click do
        // nothing.
        RadioButton rb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        if (rb.getTag() != null) {
            String reason = rb.getTag().toString();
            String otherReason = text.getText().toString();
            // Tag "other" with an empty field shows an error and keeps the dialog open; any other
            // tag passes the typed text along, even if empty.
            if (reason.equals("other") && otherReason.isEmpty()) {
                text.setError("请输入其他原因");
            } else {
                // The next dialog is shown first, then cancelDialog is dismissed.
                activity.showStatusDialog(reason, otherReason);
                activity.cancelDialog.dismiss();
            }
        }
    }
}
