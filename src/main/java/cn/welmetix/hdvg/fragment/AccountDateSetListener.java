/*
 * Writes the date picked in the dialog into FmAccount's birthday field as year-month-day text.
 */
package cn.welmetix.hdvg.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// 日期选择回调
class AccountDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FmAccount fragment;

    AccountDateSetListener(FmAccount fmAccount) {
        fragment = fmAccount;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear starts at 0, so month index 2 is written as 3, and nothing is zero-padded,
        // so day 5 stays 5.
        fragment.birthdayView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }

}
