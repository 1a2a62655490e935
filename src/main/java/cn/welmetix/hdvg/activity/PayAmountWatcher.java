/*
 * Keeps ActOrderPay's deduction amount field in a valid money format and mirrors its value into
 * pay.commission, capped at payBean's uncashed balance. onTextChanged normalises the text and
 * afterTextChanged parses and clamps it. Each setText call re-enters this watcher with the
 * corrected text.
 */
package cn.welmetix.hdvg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.SingleToast;

class PayAmountWatcher implements TextWatcher {
    final ActOrderPay pay;

    PayAmountWatcher(ActOrderPay pay) {
        this.pay = pay;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // keep at most two digits after the decimal point
        if (s.toString().contains(".")) {
            // The digits after the point are the length minus one minus the point's index:
            // "12.345" gives 6-1-2=3, so it is cut to "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                pay.commissionInput.setText(s);
                pay.commissionInput.setSelection(s.length());
            }
        }

        // A lone "." becomes "0." with the cursor after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            pay.commissionInput.setText(s);
            pay.commissionInput.setSelection(2);
        }

        // A leading zero may only be followed by a point, so "05" is cut back to "0".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                pay.commissionInput.setText(s.subSequence(0, 1));
                pay.commissionInput.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without payBean there is no limit to check against, so the input is not applied to
        // commission.
        if (pay.payBean != null) {
            try {
                // Empty text counts as zero.
                double rmb = 0;
                if (s.length() > 0) {
                    Log.e("sssssss===", s.toString());
                    rmb = Double.parseDouble(s.toString());
                }
                // Example: with 10 uncashed, typing 12 sets commission to 10, shows the "cannot
                // exceed the available deduction amount" toast and rewrites the field with the
                // formatted 10.
                if (rmb <= pay.payBean.getUncashed()) {
                    pay.commission = rmb;
                } else {
                    pay.commission = pay.payBean.getUncashed();
                }
                if (rmb > pay.payBean.getUncashed()) {
                    SingleToast.showToast(pay, "不能大于可用抵扣金额");
                    pay.commissionInput.setText(DecimalFormatUtils.formatDecimalMin2Max3(pay.commission));
                    pay.commissionInput.setSelection(DecimalFormatUtils.formatDecimalMin2Max3(pay.commission).length());
                }
            } catch (Exception e) {
                // Unparsable text is only logged, which leaves commission at its previous value.
                e.printStackTrace();
            }
        }
    }
}
