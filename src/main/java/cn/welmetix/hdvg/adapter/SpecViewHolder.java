/*
 * Holds one spec row's name view and value button group, with its owning ProSpecAdapter.
 */
package cn.welmetix.hdvg.adapter;

import android.widget.TextView;

import cn.welmetix.hdvg.widget.FlowRadioGroup;

class SpecViewHolder {
    public TextView nameView;
    public FlowRadioGroup valueGroup;
    final ProSpecAdapter adapter;

    SpecViewHolder(ProSpecAdapter adapter) {
        this.adapter = adapter;
    }
}
