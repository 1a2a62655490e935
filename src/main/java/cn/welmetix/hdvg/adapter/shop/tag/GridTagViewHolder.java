/*
 * Shows a tag section as a two-column grid backed by ShopHomeProListAdapter. The column count is
 * set once the base constructor has looked up productGrid. Button clicks are still handled by the
 * inherited onClick.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import cn.welmetix.hdvg.adapter.shop.ShopHomeProListAdapter;
import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;

import java.util.List;

public class GridTagViewHolder extends TagViewHolder implements View
				.OnClickListener {


	public GridTagViewHolder(Context context,View itemView,
													 TagActionListener listener, boolean
																	 showActionBar) {
		super(context,itemView, listener, showActionBar);
		productGrid.setNumColumns(2);

	}

	@Override
	protected BaseAdapter createAdapter(Context context, List<ShopHomeProEntity>
					proList, boolean
	showButtons) {

		return new ShopHomeProListAdapter(context, proList,
						showButtons);
	}
}
