/*
 * Keeps FmOrderPay's commission field a valid money amount. As the text changes, it cuts the input
 * to two decimals, puts 0 in front of a lone dot and collapses a leading zero that is not followed
 * by a dot. After each change it parses the text into commissionAmount, or puts the last accepted
 * amount back if the new one is larger than the prepay's uncashed amount.
 */
package cn.welmetix.hdvg.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.SingleToast;

class PayAmountTextWatcher implements TextWatcher {

    final FmOrderPay fragment;

    PayAmountTextWatcher(FmOrderPay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        Log.e("FmOrderPay","==beforeTextChanged=>"+s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Log.e("FmOrderPay","==onTextChanged=>"+s);
        if (s.toString().contains(".")) {
            // More than two digits after the dot are cut off and the cursor moves to the end. For
            // example, 12.345 becomes 12.34.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                fragment.commissionEdit.setText(s);
                fragment.commissionEdit.setSelection(s.length());
            }
        }

        // A field holding only a dot becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            fragment.commissionEdit.setText(s);
            fragment.commissionEdit.setSelection(2);
        }

        // A leading zero followed by anything but a dot collapses to a single 0. For example, 05
        // becomes 0.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                fragment.commissionEdit.setText(s.subSequence(0, 1));
                fragment.commissionEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        double val = 0.00;
        // Empty text or a lone dot counts as zero.
        if (s.length() > 0 && !s.toString().trim().equals(".")) {
            val = Double.parseDouble(s.toString());
        }
        if (val <= fragment.prepayBean.getUncashed()) {
            fragment.commissionAmount = val;
        } else {
            SingleToast.showToast(fragment.getContext(), "不能大于可用金额");
            // Setting the text here runs this watcher again with the previously accepted value.
            fragment.commissionEdit.setText(DecimalFormatUtils.formatDecimalMax1(fragment.commissionAmount));
            fragment.commissionEdit.setSelection(DecimalFormatUtils.formatDecimalMax1(fragment.commissionAmount).length());
        }
        Log.e("FmOrderPay", "===>" + fragment.commissionAmount);
    }
}
