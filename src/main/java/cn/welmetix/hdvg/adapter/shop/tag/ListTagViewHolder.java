/*
 * Shows a tag section as a single-column grid backed by ShopHomeProDetailAdapter. The column count
 * is set after the base constructor has looked up productGrid, and the base bind calls
 * createAdapter on every bind.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.adapter.shop.ShopHomeProDetailAdapter;
import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;

import java.util.List;

public class ListTagViewHolder extends TagViewHolder {

	public ListTagViewHolder(Context context,View itemView,
													 TagActionListener listener, boolean
																	 showActionBar) {
		super(context,itemView, listener, showActionBar);
		productGrid.setNumColumns(1);
	}

	@Override
	protected BaseAdapter createAdapter(Context context,
																			List<ShopHomeProEntity>
																							proList, boolean
																							showButtons) {
		BaseAdapter adapter = new ShopHomeProDetailAdapter(context,
						proList, showButtons);
		return adapter;
	}
}
