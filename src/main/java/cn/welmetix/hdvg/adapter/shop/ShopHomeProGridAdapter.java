/*
 * Grid-style product adapter that only forwards its context, product list and isFromShop flag to
 * BaseShopProAdapter.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;

import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;

import java.util.List;

/**
 * <p>商店 - 首页 - 商品列表 - Adapter - 网格</p>
 */
public class ShopHomeProGridAdapter extends BaseShopProAdapter {

    public ShopHomeProGridAdapter(Context c, List<ShopHomeProEntity> list, boolean isFromShop) {
        super(c, list, isFromShop);
    }
}
