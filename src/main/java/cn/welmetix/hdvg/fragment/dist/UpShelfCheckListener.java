/*
 * Passes each change of the select-all checkbox to the up-shelf adapter's setAllChecked.
 */
package cn.welmetix.hdvg.fragment.dist;

import android.widget.CompoundButton;

class UpShelfCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DistProUpShelfFrag fragment;

    UpShelfCheckListener(DistProUpShelfFrag frag) {
        fragment = frag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.adapter.setAllChecked(isChecked);
    }

}
