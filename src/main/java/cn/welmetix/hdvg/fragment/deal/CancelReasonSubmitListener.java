/*
 * Positive button of the cancel reason dialog. It is attached after the dialog is shown, so a
 * failed check leaves the dialog open for correction.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rengwuxian.materialedittext.MaterialEditText;

class CancelReasonSubmitListener implements View.OnClickListener{
    final DealFragment self;
    final RadioGroup radioGroup;
    final MaterialEditText otherRemark;
    final String orderNo;
    CancelReasonSubmitListener(DealFragment fragment, RadioGroup radioGroup, MaterialEditText otherRemark, String orderNo){
        this.self = fragment;
        this.radioGroup = radioGroup;
        this.otherRemark = otherRemark;
        this.orderNo = orderNo;
    }

    @Override
    public void onClick(View view) {
        RadioButton rbChecked = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        // If no button is checked, or the checked button has no tag, the click ends with no
        // feedback.
        if (rbChecked == null) return;
        String tag = (String) rbChecked.getTag();
        if (tag == null) return;
        String remark = otherRemark.getText().toString();
        //判断有没有Other原因
        if (tag.equals("other") && remark.isEmpty()) {
            otherRemark.setError("请输入其他原因");
        } else {
            // The typed remark is passed for any reason, not only for other. The confirm dialog
            // opens before this dialog is dismissed.
            self.cancelOrderWithReason(orderNo, tag, remark);
            self.cancelDialog.dismiss();
        }
    }
}
