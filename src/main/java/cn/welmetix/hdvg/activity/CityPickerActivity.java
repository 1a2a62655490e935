/*
 * Reads the bundled region list once at start and hands it to CityPickerProvinceCallback. The
 * callback goes through the same onBefore, onSuccess or onError, then onAfter steps that a network
 * answer would. The selectedProvince, selectedCity, selectedText, recyclerView and regionAdapter
 * fields are left open to the package for the listeners built with this activity. regionCallback
 * is created once per screen.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.CityPickerAdapter;
import cn.welmetix.hdvg.adapter.EmptyCallback;
import cn.welmetix.hdvg.model.address.ProvinceEntity;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * Picks a region level by level: province, city, then district. Each pick replaces the list by
 * the picked entry's children; a pick without children ends the choice and answers "data" as
 * "names:ids" (CityPickerConfirmListener). The regions ship with the app in assets/region.json.
 */
public class CityPickerActivity extends BaseActivity {

    String selectedProvince = "";
    String selectedCity = "";
    TextView selectedText;
    RecyclerView recyclerView;
    CityPickerAdapter regionAdapter;
    EmptyCallback regionCallback = new CityPickerConfirmListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_picker);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle(getString(R.string.account_city_picker_title));
        selectedText = (TextView) findViewById(R.id.tv_area);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item taps go to CityPickerItemClickListener, which receives this activity and so its
        // fields.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new CityPickerItemClickListener(this));
        loadProvinces();
    }

    private void loadProvinces() {
        CityPickerProvinceCallback callback = new CityPickerProvinceCallback(this);
        // onBefore gets null because a file read has no request.
        callback.onBefore(null);
        try {
            // Decoded explicitly as UTF-8 rather than with the platform's default charset.
            Reader reader = new InputStreamReader(getAssets().open("region.json"), "UTF-8");
            try {
                List<ProvinceEntity> provinces = new Gson().fromJson(reader,
                        new TypeToken<List<ProvinceEntity>>() {}.getType());
                callback.onSuccess(provinces);
            } finally {
                // Closed in finally so a parse failure still releases the asset stream; a failure
                // to close is also caught below.
                reader.close();
            }
        } catch (Exception e) {
            // A missing asset or bad JSON ends up here with a null request, and onSuccess is then
            // not called.
            callback.onError(null, e);
        }
        // Runs after both success and failure.
        callback.onAfter();
    }
}
