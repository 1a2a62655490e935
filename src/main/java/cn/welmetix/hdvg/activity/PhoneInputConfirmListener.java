/*
 * Validates the phone number typed into the sale-reminder dialog. When it passes, it subscribes to
 * the reminder for the entity's activity and item through productRequest and then closes the
 * dialog.
 */
package cn.welmetix.hdvg.activity;

import android.view.View;

import cn.welmetix.hdvg.model.product.ProEntity;

import com.rengwuxian.materialedittext.MaterialEditText;

class PhoneInputConfirmListener implements View.OnClickListener {
    final ProDetailsActivity activity;
    final MaterialEditText input;
    final ProEntity entity;
    final android.support.v7.app.AlertDialog dialog;

    PhoneInputConfirmListener(ProDetailsActivity activity, MaterialEditText input, ProEntity entity, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String phone = input.getText().toString().trim();
        // Empty input, or input shorter than 11 characters, sets an error on the field and keeps
        // the dialog open; input longer than 11 characters is not rejected here.
        if (phone.isEmpty()) {
            input.setError("请输入手机号码");
        } else if (phone.length() < 11) {
            input.setError("请输入正确的手机号码");
        } else {
            activity.productRequest.subscribeSaleRemind(entity.getActivityDetail().getActivityId(), entity.getItem_id(), phone, this, activity.cartCallback);
            dialog.dismiss();
        }
    }
}
