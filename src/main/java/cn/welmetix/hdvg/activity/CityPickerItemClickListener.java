/*
 * Records a tapped region and drills into its children: the region's value and id are appended,
 * each followed by "/", and the adapter's list is replaced by that region's child list.
 */
package cn.welmetix.hdvg.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class CityPickerItemClickListener implements OnItemClickListener {
    final CityPickerActivity activity;

    CityPickerItemClickListener(CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        activity.selectedProvince += activity.regionAdapter.getProvince(position).getValue() + "/";
        activity.selectedCity += activity.regionAdapter.getProvince(position).getId() + "/";
        // The label drops every "/", so "A/B/" shows as "AB".
        activity.selectedText.setText(activity.selectedProvince.replace("/", ""));
        activity.regionAdapter.replaceProvinces(position, activity.regionAdapter.getChildProvinces(position));
    }
}
