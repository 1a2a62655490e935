/*
 * Opens the product details screen for a tapped row. It looks up the adapter item at the clicked
 * position and passes that item's id, as a string, to the intent helper with the fragment's
 * context.
 */
package cn.welmetix.hdvg.fragment.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.ui.OnItemClickListener;

class CategoryItemClickListener2 implements OnItemClickListener {
	final ShopProOnSellFrag4Category category;
	
	CategoryItemClickListener2(ShopProOnSellFrag4Category category) {
		this.category = category;
	}
	
	@Override
	public void onItemClick(RecyclerView parent, int position, View v) {
		IntentUtils.openProductDetailsById(category.context,
				String.valueOf(category.adapter.getItem(position).getItem_id()));
	}
}
