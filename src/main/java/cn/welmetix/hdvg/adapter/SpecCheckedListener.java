/*
 * Handles a check change on one spec value button in ProSpecAdapter. When a button becomes
 * checked, it records the spec id and that value's id in the adapter's selectedValues at the row
 * position, then logs the choice. On every change, checked or unchecked, it passes the full
 * selectedValues list to the adapter's listener when one is set.
 */
package cn.welmetix.hdvg.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import cn.welmetix.hdvg.model.product.ProSpec;
import cn.welmetix.hdvg.model.product.SpecValueIds;

import java.util.List;

class SpecCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ProSpecAdapter adapter;
    final int position;
    final ProSpec spec;
    /**
     * descs is a raw List, so its elements are cast to ProSpec.SpecDescSub whenever they are read.
     */
    final List descs;
    final int valueIndex;

    SpecCheckedListener(ProSpecAdapter adapter, int position, ProSpec spec, List descs, int valueIndex) {
        this.adapter = adapter;
        this.position = position;
        this.spec = spec;
        this.descs = descs;
        this.valueIndex = valueIndex;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The entry at position is updated in place, then removed and reinserted at the same
            // index, so the list keeps its size and order. Example: row 1 with value index 2 sets
            // selectedValues[1] to the spec's id and the id of descs[2].
            SpecValueIds valueIds = adapter.selectedValues.get(position);
            valueIds.spec_id = spec.getSpec_id();
            valueIds.spec_value_id = ((ProSpec.SpecDescSub) descs.get(valueIndex)).getSpec_value_id();
            adapter.selectedValues.remove(position);
            adapter.selectedValues.add(position, valueIds);

            Log.e("bean", "position" + position + "==>" + spec.getSpec_id() + "===" + spec.getSpec_name()
                    + ((ProSpec.SpecDescSub) descs.get(valueIndex)).getSpec_value()
                    + "===specvalueId==>" + ((ProSpec.SpecDescSub) descs.get(valueIndex)).getSpec_value_id());

            Log.e("tempCheckedSpecs", "===>" + adapter.selectedValues.get(position).spec_id
                    + adapter.selectedValues.get(position).spec_value_id);
        }
        if (adapter.listener != null) {
            adapter.listener.onSpecsChanged(adapter.selectedValues);
        }
    }
}
