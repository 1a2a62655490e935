/*
 * Collects a delivery address in a form and hands it to AddressManager for saving. The addressId
 * and area fields hold what the form cannot show as text. Both start empty, both are filled from
 * the passed entity when editing, and area is replaced by each picker result. The confirm button
 * sends them together with the trimmed inputs. A save that is still running is cancelled when the
 * loading dialog is cancelled or when the screen is destroyed.
 */
package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welmetix.hdvg.model.user.Address;
import cn.welmetix.hdvg.presenter.AddressManager;
import cn.welmetix.hdvg.utils.IntentUtils;

import com.rengwuxian.materialedittext.MaterialEditText;

import tv.gallatia.hdvg.R;

/**
 * Adds (viewType 1) or edits (viewType 2, the address in "address_address_entity") a delivery
 * address. The area comes from CityPickerActivity as "names:ids"; saving goes through
 * AddressManager.saveAddress, whose callback answers the caller and finishes.
 */
public class AddrEditOrAddActivity extends BaseActivity implements View.OnClickListener {

    private MaterialEditText nameInput;
    private MaterialEditText mobileInput;
    private MaterialEditText detailsInput;
    private TextView areaView;
    private CheckBox defaultBox;
    private AddressManager presenter;
    /**
     * Stays empty unless an entity was passed, so saveAddress then receives an empty id.
     */
    private String addressId = "";
    /**
     * Kept in the picker's full "names:ids" form and sent that way; only the shown text drops the
     * ids.
     */
    private String area = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_edit_or_add);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only viewType 2 gives the edit title; any other value, including 0 when no extra was
        // passed, gives the add title.
        setToolbarTitle(getString(getViewType() == 2 ? R.string.account_address_edit : R.string.account_address_add));
        nameInput = (MaterialEditText) findViewById(R.id.met_name);
        mobileInput = (MaterialEditText) findViewById(R.id.met_mobile);
        detailsInput = (MaterialEditText) findViewById(R.id.met_content);
        areaView = (TextView) findViewById(R.id.tv_area);
        defaultBox = (CheckBox) findViewById(R.id.cb_check);
        findViewById(R.id.rl_area).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        presenter = new AddressManager(this);
        // Prefilling depends only on whether this entity exists, not on viewType; without it the
        // form starts blank.
        Address.AddressEntity entity = getIntent().getParcelableExtra("address_address_entity");
        if (entity != null) {
            addressId = entity.getAddressId();
            area = entity.getArea();
            nameInput.setText(entity.getName());
            mobileInput.setText(entity.getMobile());
            detailsInput.setText(entity.getAddressDetails());
            defaultBox.setChecked(entity.isDefault());
            showArea(area);
        }
    }

    /** Shows the names of "names:ids" without the separators, e.g. "A/B:1/2" as "AB". */
    private void showArea(String value) {
        // Without a colon the whole value is shown, still without slashes: "A/B" shows as "AB",
        // and an empty area shows as empty text.
        int colon = value.indexOf(":");
        areaView.setText((colon < 0 ? value : value.substring(0, colon)).replace("/", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                // The pick comes back in onActivityResult, which accepts only request code 5.
                IntentUtils.openCityPicker(this);
                break;
            case R.id.btn_confirm:
                // Text inputs are trimmed, while addressId and area go as held, so an area that
                // was never picked is sent as an empty string.
                presenter.saveAddress(addressId, nameInput.getText().toString().trim(),
                        mobileInput.getText().toString().trim(), area,
                        detailsInput.getText().toString().trim(), defaultBox.isChecked());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result without "data", leaves both the held area and the shown
        // text unchanged.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("data") != null) {
            area = data.getStringExtra("data");
            showArea(area);
        }
        // Every result, including ones this screen ignores, is still passed up to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Replaces BaseActivity's empty handler, so cancelling the loading dialog also cancels the
        // save.
        presenter.cancelAddressSave();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy hides the loading dialog, so a save still in flight
        // stops with the screen.
        presenter.cancelAddressSave();
        super.onDestroy();
    }
}
