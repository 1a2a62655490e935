/*
 * Product row holder for the detail-style list: it keeps a typed reference to its
 * ShopHomeProDetailAdapter and replaces the inherited image's layout params with a square a third
 * of the screen wide.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.view.View;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.application.APP;

/**
 * <p>商店 - 首页 - 商品列表 - ViewHolder - 详细风格</p>
 */
class ShopHomeProDetailViewHolder extends ShopProBaseViewHolder {

    final ShopHomeProDetailAdapter owner2;

    public ShopHomeProDetailViewHolder(ShopHomeProDetailAdapter owner, View itemView) {

        super(owner, itemView);

        this.owner2 = owner;

        image.setLayoutParams(new RelativeLayout.LayoutParams(APP.screenWidth / 3, APP.screenWidth / 3));
    }
}
