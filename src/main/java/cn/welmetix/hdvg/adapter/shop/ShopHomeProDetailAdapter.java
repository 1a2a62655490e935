/*
 * Detail-style shop product list that builds each row view itself and leaves the data binding to
 * BaseShopProAdapter.bindItem.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;

import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * <p>商店 - 首页 - 商品列表 - Adapter - 详细风格</p>
 */
public class ShopHomeProDetailAdapter extends BaseShopProAdapter {

    public ShopHomeProDetailAdapter(Context c, List<ShopHomeProEntity> list, boolean isFromShop) {
        super(c, list, isFromShop);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopHomeProDetailViewHolder holder;

        // A view is inflated only when none is recycled, and its holder is stored under the
        // R.id.entity tag so reused views skip the lookups. This assumes every convertView came
        // from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_home_list_detail_style, parent, false);
            holder = new ShopHomeProDetailViewHolder(this, convertView);
            convertView.setTag(R.id.entity, holder);
        } else {
            holder = (ShopHomeProDetailViewHolder) convertView.getTag(R.id.entity);
        }

        bindItem(position, holder);

        return convertView;
    }
}
