/*
 * Supplies the income group's screen by inflating shop_data_income_view, while onAttach only
 * passes through to BaseShopDataFragGroup.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.gallatia.hdvg.R;

public class ShopDataIncomeFrag extends BaseShopDataFragGroup {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the view is not added to the container here; the fragment
        // framework adds it.
        return inflater.inflate(R.layout.shop_data_income_view, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
