/*
 * Handles the reply to saving an address and returns the result to the screen that opened the
 * editor. The constructor captures the submitted form values because the reply carries only ids.
 * On success the callback rebuilds an AddressEntity from those values, puts it into the activity's
 * own intent, sets RESULT_OK and finishes the activity. The launching intent's "viewType" extra
 * decides which ids are used.
 */
package cn.welmetix.hdvg.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.Address;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;
import cn.welmetix.hdvg.utils.response.ErrorHandler;

import com.squareup.okhttp.Request;

class AddressSaveCallback extends ResponseCallback<BaseResponse<Address.AddressAddSuccessFeedBackEntity>> {
    final AddressManager manager;
    /**
     * 1 when the address was submitted as default, else 0, matching the def_addr parameter.
     */
    final int isDefault;
    final String name;
    final String area;
    final String address;
    final String mobile;
    final String addressId;

    AddressSaveCallback(AddressManager manager, String name, String area, String address,
                        String mobile, int isDefault, String addressId) {
        this.manager = manager;
        this.name = name;
        this.area = area;
        this.address = address;
        this.mobile = mobile;
        this.isDefault = isDefault;
        this.addressId = addressId;
    }

    @Override
    public void onBefore(Request request) {
        manager.showLoading();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<Address.AddressAddSuccessFeedBackEntity> response) {
        Log.d("saveAddress", "response==>" + response);
        if (response.isSuccess()) {
            Intent intent = manager.activity.getIntent();
            int extra = intent.getIntExtra("viewType", -1);
            // For viewType 1 the ids come from the server reply, and a reply without data leaves
            // the screen open with no toast. Any value other than 1 or 2, including the -1 default
            // when the extra is absent, also leaves the screen open with no feedback.
            switch (extra) {
                case 1:
                    if (response.getData() != null) {
                        Address.AddressEntity addressEntity = new Address.AddressEntity(String.valueOf(response.getData().getAdrrId())
                                , String.valueOf(response.getData().getUserId())
                                , name
                                , area
                                , address
                                , ""
                                , ""
                                , mobile
                                , isDefault);
                        ToastUtils.showShort(response.getMessage());
                        intent.putExtra("address_address_entity", addressEntity);
                        manager.activity.setResult(Activity.RESULT_OK, intent);
                        manager.activity.finish();
                    }
                    break;
                // viewType 2 reuses the addressId passed to saveAddress and leaves the user id
                // empty. The position extra from the launching intent is written back, or -1 if it
                // was absent, so the caller can match the entry.
                case 2:
                    Address.AddressEntity addressEntity = new Address.AddressEntity(addressId
                            , ""
                            , name
                            , area
                            , address
                            , ""
                            , ""
                            , mobile
                            , isDefault);
                    ToastUtils.showShort("修改地址信息成功");
                    int position = intent.getIntExtra("position", -1);
                    intent.putExtra("address_address_entity", addressEntity);
                    intent.putExtra("position", position);
                    manager.activity.setResult(Activity.RESULT_OK, intent);
                    manager.activity.finish();
                    break;
            }
        } else {
            // A failed save shows the server message and keeps the editor open.
            ToastUtils.showShort(response.getMessage());
        }
    }

    @Override
    public void onFinish() {
        manager.hideLoading();
    }
}
