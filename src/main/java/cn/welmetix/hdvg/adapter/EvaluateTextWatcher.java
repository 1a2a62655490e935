package cn.welmetix.hdvg.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes what is typed into a row's comment box onto the entity of that row. The row is read from
 * the box's tag when the text changes, since recycled boxes are re-tagged on every bind.
 */
class EvaluateTextWatcher implements TextWatcher {
    final EvaluateAdapter adapter;
    final EvaluateViewHolder holder;

    EvaluateTextWatcher(EvaluateAdapter adapter, EvaluateViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int position = (Integer) holder.contentEdit.getTag();
        adapter.items.get(position).setEvaluateContent(s.toString());
    }
}
