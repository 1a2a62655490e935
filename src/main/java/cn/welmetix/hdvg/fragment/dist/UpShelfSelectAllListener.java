/*
 * Copies the adapter's all-checked state onto the fragment's select-all checkbox.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.adapter.dist.SelectAllListener;

class UpShelfSelectAllListener implements SelectAllListener {

    final DistProUpShelfFrag fragment;

    UpShelfSelectAllListener(DistProUpShelfFrag frag) {
        fragment = frag;
    }

    @Override
    public void onAllCheckedChanged(boolean all) {
        if (all) {
            fragment.selectAllCheckBox.setChecked(true);
        } else {
            // The listener is detached while unchecking, so setAllChecked(false) is not sent back
            // to the adapter. It is then reattached.
            fragment.selectAllCheckBox.setOnCheckedChangeListener(null);
            fragment.selectAllCheckBox.setChecked(false);
            fragment.selectAllCheckBox.setOnCheckedChangeListener(fragment.checkedListener);
        }
    }

}
