/*
 * Receives the province list for CityPickerActivity and puts it on screen in a new
 * CityPickerAdapter; errors go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.adapter.CityPickerAdapter;
import cn.welmetix.hdvg.model.address.ProvinceEntity;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

import java.util.List;

class CityPickerProvinceCallback extends ResponseCallback<List<ProvinceEntity>> {
    final CityPickerActivity activity;

    CityPickerProvinceCallback(CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onResponse(List<ProvinceEntity> response) {
        // Each response builds a fresh adapter, replacing any earlier one held by the activity.
        activity.regionAdapter = new CityPickerAdapter(response);
        // The empty callback is set before the adapter is attached, so it is in place from the
        // adapter's first use.
        activity.regionAdapter.setEmptyCallback(activity.regionCallback);
        activity.recyclerView.setAdapter(activity.regionAdapter);
    }

    @Override
    public void onStart() {
        activity.hideLoading();
    }
}
