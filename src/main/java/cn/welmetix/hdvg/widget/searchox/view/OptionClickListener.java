/*
 * Copies the text of one suggestion row into the adapter's search field. It then moves the cursor
 * after the copied text.
 */
package cn.welmetix.hdvg.widget.searchox.view;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener {

    final SearchOptionAdapter adapter;
    final TextView textView;

    OptionClickListener(SearchOptionAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        adapter.editText.setText(textView.getText().toString());
        // The cursor is placed after the last character of the new text.
        adapter.editText.setSelection(adapter.editText.getText().length());
    }
}
