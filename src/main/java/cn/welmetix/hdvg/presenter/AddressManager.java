/*
 * Builds signed requests for the user's address book (list, save, delete) and gives each one to a
 * callback that drives this manager's loading indicator and reports the result. Every call adds
 * its API method name through SignUtils.buildSignedParams. Each request is tagged so that a
 * pending one can be cancelled by tag, and list, save and delete each use a different tag.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class AddressManager extends BaseManager {
    /**
     * Kept apart from the base class's private copy so that AddressSaveCallback can read the
     * launching intent and finish the screen.
     */
    BaseActivity activity;

    public AddressManager(BaseActivity a) {
        this.activity = a;
        setActivity(a);
    }

    public void loadAddressList() {
        HashMap<String, String> params = new HashMap<>();
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.user.address.list"))
                .tag("address")
                .build()
                .execute(new AddressListCallback(this));
    }

    public void saveAddress(String addressId, String name, String mobNum, String province,
                            String detailAddr, boolean setAsDefault) {
        Map<String, String> params = new HashMap<>();
        params.put("addr_id", addressId);
        params.put("name", name);
        params.put("mobile", mobNum);
        params.put("area", province);
        params.put("addr", detailAddr);
        // The default flag is sent as "1" or "0", and the same int goes to the callback so the
        // rebuilt entity matches what was submitted.
        final int settingAsDefault = setAsDefault ? 1 : 0;
        params.put("def_addr", String.valueOf(settingAsDefault));
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.user.address.add"))
                .tag("address_edit_or_add")
                .build()
                .execute(new AddressSaveCallback(this, name, province, detailAddr, mobNum, settingAsDefault, addressId));
    }

    public void deleteAddress(String addressId) {
        Map<String, String> params = new HashMap<>();
        params.put("addr_id", addressId);
        HttpManager.request()
                .params(SignUtils.buildSignedParams(params, "hdapi.user.address.del"))
                .tag("address_delete")
                .build()
                .execute(new AddressDeleteCallback(this));
    }

    /**
     * Cancels only the list request, because save and delete use their own tags.
     */
    public void cancelAddressList() {
        HttpManager.getInstance().cancelTag("address");
    }

    public void cancelAddressSave() {
        HttpManager.getInstance().cancelTag("address_edit_or_add");
    }
}
