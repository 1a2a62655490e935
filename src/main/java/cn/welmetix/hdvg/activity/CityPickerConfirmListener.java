/*
 * Empty callback for the city picker that returns the accumulated picks to the caller with
 * RESULT_OK and then closes the picker.
 */
package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.content.Intent;

import cn.welmetix.hdvg.adapter.EmptyCallback;

class CityPickerConfirmListener implements EmptyCallback {
    final CityPickerActivity activity;

    CityPickerConfirmListener(CityPickerActivity activity) {
        this.activity = activity;
    }

    // Returns the picked names and ids as "names:ids", each without the trailing "/".
    @Override
    public void onEmpty() {
        // For example "A/B/" and "11/1101/" give "A/B:11/1101". Each string needs at least one
        // "/", since otherwise lastIndexOf returns -1 and substring throws.
        Intent data = new Intent();
        data.putExtra("data",
                activity.selectedProvince.substring(0, activity.selectedProvince.lastIndexOf("/")) +
                        ":" + activity.selectedCity.substring(0, activity.selectedCity.lastIndexOf("/")));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
