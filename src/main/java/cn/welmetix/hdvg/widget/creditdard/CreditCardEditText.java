/*
 * Each constructor attaches one GroupingWatcher, which rebuilds the whole text after every edit.
 * It strips the whitespace, regroups the digits with group, and puts the cursor back after the
 * same number of non-space characters. beforeTextChanged notes when a single separator is
 * backspaced, so afterTextChanged can delete the digit before it instead. The formatting flag
 * marks the watcher's own edits, which re-enter it and are skipped.
 */
package cn.welmetix.hdvg.widget.creditdard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Card number field that shows the number in groups of four, for example "6222 0212 3456 7890",
 * whether typed or set with setText. getCreditCardNumber returns it without the spaces.
 */
public class CreditCardEditText extends MaterialEditText {

    private static final int GROUP_SIZE = 4;

    public CreditCardEditText(Context context) {
        super(context);
        addTextChangedListener(new GroupingWatcher());
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new GroupingWatcher());
    }

    public CreditCardEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        addTextChangedListener(new GroupingWatcher());
    }

    /**
     * The text as typed with all whitespace removed.
     */
    public String getCreditCardNumber() {
        return getText().toString().replaceAll("\\s", "");
    }

    static String group(String number) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before each later group of four, so "1234567" becomes "1234 567".
            if (i > 0 && i % GROUP_SIZE == 0) {
                builder.append(' ');
            }
            builder.append(number.charAt(i));
        }
        return builder.toString();
    }

    private class GroupingWatcher implements TextWatcher {
        private boolean formatting = false;
        private int deletedSeparator = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Edits the watcher makes itself must not overwrite this record.
            if (!formatting) {
                deletedSeparator = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            int cursor = getSelectionEnd();
            // getSelectionEnd can be -1 when there is no selection; the cursor then goes to the
            // end.
            if (cursor < 0 || cursor > s.length()) {
                cursor = s.length();
            }
            // Example: backspacing the space at index 4 of "1234 5" leaves "12345"; deleting index
            // 3 gives "1235" with the cursor at 3. Regrouping alone would put the space back, and
            // the key would seem to do nothing. Index 0 has no digit before it, so it is skipped.
            if (deletedSeparator > 0 && deletedSeparator <= s.length()) {
                // Removing a separator removes the digit before it instead.
                formatting = true;
                s.delete(deletedSeparator - 1, deletedSeparator);
                formatting = false;
                cursor = deletedSeparator - 1;
            }
            deletedSeparator = -1;
            int digits = 0;
            for (int i = 0; i < cursor; i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    digits++;
                }
            }
            String grouped = group(s.toString().replaceAll("\\s", ""));
            if (!grouped.equals(s.toString())) {
                // The replace below calls this watcher again; the flag lets that call through.
                formatting = true;
                s.replace(0, s.length(), grouped);
                formatting = false;
            }
            // This adds one space per full group before the cursor: 4 digits give position 4, just
            // before the space, and 5 digits give 6, just after it.
            int position = digits + (digits > 0 ? (digits - 1) / GROUP_SIZE : 0);
            setSelection(Math.min(position, s.length()));
        }
    }
}
