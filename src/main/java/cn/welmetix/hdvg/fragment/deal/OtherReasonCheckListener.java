/*
 * Listener on the other reason button, fired on both check and uncheck. It focuses the remark
 * field and, 300 ms later, shows the field when checked or hides it when unchecked.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.os.Handler;
import android.widget.CompoundButton;

import com.rengwuxian.materialedittext.MaterialEditText;

class OtherReasonCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DealFragment deal;
    final MaterialEditText otherRemark;
    OtherReasonCheckListener(DealFragment deal, MaterialEditText otherRemark){
        this.deal = deal;
        this.otherRemark = otherRemark;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //显示或隐藏输入框
        otherRemark.requestFocus();
        new Handler().postDelayed(new VisibilityRunnable(this, b), 300);
    }
}
