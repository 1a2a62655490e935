/*
 * Shows a tag section as a single-column grid whose rows come from ShopHomeProGridAdapter. The
 * column count is set after the base constructor has looked up productGrid. The base bind calls
 * createAdapter again each time a tag is bound.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.adapter.shop.ShopHomeProGridAdapter;
import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;

import java.util.List;

public class CompactTagViewHolder extends TagViewHolder {

	public CompactTagViewHolder(Context context, View itemView,
															TagActionListener listener, boolean
																			showActionBar) {
		super(context, itemView, listener, showActionBar);
		productGrid.setNumColumns(1);
	}

	@Override
	protected BaseAdapter createAdapter(Context context,
																			List<ShopHomeProEntity>
																							proList, boolean
																							showButtons) {
		BaseAdapter adapter = new ShopHomeProGridAdapter(context,
						proList, showButtons);
		return adapter;
	}
}
