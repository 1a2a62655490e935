/*
 * Opens a product page when a cell of a shop's product grid is tapped. The grid's
 * EvaluateImageAdapter turns the tapped position into a product id, and the shop's user id comes
 * from the entity captured when the row was bound. An empty id leaves the tap without effect.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.model.shop.DiscoverEntity;
import cn.welmetix.hdvg.utils.IntentUtils;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {

    final ShopDiscoverAdapter shopAdapter;
    final EvaluateImageAdapter productAdapter;
    final DiscoverEntity entity;

    DiscoverItemClickListener(ShopDiscoverAdapter adapter, EvaluateImageAdapter abstractAdapter, DiscoverEntity entity) {
        this.shopAdapter = adapter;
        this.productAdapter = abstractAdapter;
        this.entity = entity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String id3 = productAdapter.getProId3(position);
        if (!id3.isEmpty())
            IntentUtils.openProductDetailsWithShop(shopAdapter.context, id3, String.valueOf(entity.getUserId()));
    }
}
