/*
 * Provides the order group's screen by inflating shop_data_order_view, while onAttach only
 * delegates to BaseShopDataFragGroup.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.gallatia.hdvg.R;

public class ShopDataOrderFrag extends BaseShopDataFragGroup {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the view to the container.
        View view = inflater.inflate(R.layout.shop_data_order_view, container, false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
