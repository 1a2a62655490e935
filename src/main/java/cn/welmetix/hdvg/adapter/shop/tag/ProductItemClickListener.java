/*
 * Opens the product details screen for a tapped item in a tag's product grid and passes the shop
 * id along.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.welmetix.hdvg.adapter.shop.BaseShopProAdapter;
import cn.welmetix.hdvg.utils.IntentUtils;

class ProductItemClickListener implements
				AdapterView.OnItemClickListener {
	final TagViewHolder owner;
	final BaseShopProAdapter adapter;
	final String shopId;

	ProductItemClickListener(TagViewHolder owner, BaseShopProAdapter
					adapter,String shopId) {
		this.owner = owner;
		this.adapter = adapter;
		this.shopId = shopId;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
													long id) {

		// Reads the product id from the grid's adapter at the tapped position and uses the owning
		// holder's context to open the screen; with a null adapter taps do nothing.
		if (adapter != null) {
			IntentUtils.openProductDetailsWithShop(owner.context,
							adapter.getProductId(position),shopId);
			Log.d("setOnItemClickListener","home--shopId==>"+shopId);
		}
	}
}
