/*
 * Binds one tag section of a shop home list: the tag name, a grid of its products, and an action
 * bar with add, edit, delete and move-up buttons. bind stores the tag's position on each button as
 * a view tag, and onClick reads it back to call TagActionListener, so clicks do nothing until bind
 * has run. Subclasses set the column count in their constructors and supply the product adapter
 * through createAdapter. bind calls createAdapter on every bind and casts the result to
 * BaseShopProAdapter.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.shop.BaseShopProAdapter;
import cn.welmetix.hdvg.model.shop.ShopHomeProEntity;
import cn.welmetix.hdvg.model.shop.TagEntity;
import cn.welmetix.hdvg.widget.NoScrollGridView;

import java.util.List;

import tv.gallatia.hdvg.R;

public abstract class TagViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {
	protected NoScrollGridView productGrid;
	protected RelativeLayout addProLayout;
	protected TextView tagName;
	protected TextView editButton;
	protected TextView deleteButton;
	protected TextView moveUpButton;
	protected TextView addProButton;
	protected LinearLayout actionBar;
	protected TagActionListener listener;
	/**
	 * Package-visible so ProductItemClickListener can open screens with it.
	 */
	Context context;

	public TagViewHolder(Context context, View itemView,
											 TagActionListener listener, boolean showActionBar) {
		super(itemView);
		this.listener = listener;
		this.context = context;
		bindViews(itemView);
	}

	private void bindViews(View view) {
		productGrid = (NoScrollGridView) view.findViewById(R.id.gridView);
		addProLayout = (RelativeLayout) view.findViewById(R.id.rl_add_product);
		actionBar = (LinearLayout) view.findViewById(R.id.ll_action_bar);
		addProButton = (TextView) view.findViewById(R.id.tv_add_pro);
		tagName = (TextView) view.findViewById(R.id.tv_tag_name);
		editButton = (TextView) view.findViewById(R.id.tv_edit);
		deleteButton = (TextView) view.findViewById(R.id.tv_delete);
		moveUpButton = (TextView) view.findViewById(R.id.tv_move_up);

		// All four buttons share this holder as their listener, and onClick tells them apart by
		// view id.
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		moveUpButton.setOnClickListener(this);
		addProButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		int position;
		switch (view.getId()) {
			case R.id.tv_add_pro:
				// No tag means bind has not run for this holder yet, so the click is ignored.
				if (view.getTag(R.id.position) != null) {
					position = (int) view.getTag(R.id.position);
					if (position != RecyclerView.NO_POSITION) {
						if (listener != null) {
							listener.onAddProduct(position);
						}
					}
				}
				break;
			case R.id.tv_edit:
				if (view.getTag(R.id.position) != null) {
					position = (int) view.getTag(R.id.position);
					if (listener != null) {
						listener.onEdit(position);
					}
				}
				break;
			case R.id.tv_delete:
				if (view.getTag(R.id.position) != null) {
					position = (int) view.getTag(R.id.position);
					if (listener != null) {
						listener.onDelete(position);
					}
				}
				break;
			case R.id.tv_move_up:
				Log.d("wocaonimab","tv_move_up pro");
				if (view.getTag(R.id.position) != null) {
					position = (int) view.getTag(R.id.position);
					if (position != RecyclerView.NO_POSITION) {
						if (listener != null) {
							// Targets the slot above, e.g. position 3 gives onMove(3, 2); bind
							// hides this button at position 0, so the new position is not negative
							// while the stored tag is current.
							listener.onMove(position,position - 1);
						}
					}
				}
				break;
		}
	}

	public void bind(List<TagEntity> list, int position, boolean showButtons ,String shopId) {
		TagEntity item = list.get(position);
		tagName.setText(item.getTagName());
		List<ShopHomeProEntity> proList = list.get(position).getProList();
		// The cast needs every subclass's createAdapter to return a BaseShopProAdapter, which the
		// click listener uses to look up product ids.
		BaseShopProAdapter adapter = (BaseShopProAdapter)
						createAdapter(context, list.get(position).getProList(),
										showButtons);
		// A new adapter is set on every bind, so a recycled holder never shows the previous tag's
		// products.
		productGrid.setAdapter(adapter);
		if (showButtons) {
			addProLayout.setVisibility(View.VISIBLE);
		} else {
			addProLayout.setVisibility(View.GONE);
		}

		// The position is captured here, so after rows move the buttons report their old position
		// until the holder is bound again.
		addProButton.setTag(R.id.position, position);
		editButton.setTag(R.id.position, position);
		deleteButton.setTag(R.id.position, position);
		moveUpButton.setTag(R.id.position, position);

		// The first tag has nothing above it, so move-up is hidden there.
		moveUpButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		productGrid.setOnItemClickListener(new ProductItemClickListener(this, adapter,shopId));
		// showButtons controls both the add-product area above and this action bar.
		actionBar.setVisibility(showButtons ? View.VISIBLE : View.GONE);
	}

	protected abstract BaseAdapter createAdapter(Context context,
						List<ShopHomeProEntity> proList, boolean showButtons);

}
