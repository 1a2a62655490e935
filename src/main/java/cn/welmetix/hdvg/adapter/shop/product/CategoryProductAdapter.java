/*
 * Holds category products for the list/grid product adapter and fills a row's image, title, price
 * range and, when enabled at construction, a commission range. updateProducts appends pages to the
 * list. The item count adds one footer slot while hasMore is set. This matches the base class
 * placing the load-more holder at the last position, so onBindViewHolder never reads products at
 * that index.
 */
package cn.welmetix.hdvg.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.shop.CategoryProEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryProductAdapter extends BaseProductAdapter {
	private List<CategoryProEntity> products;

	public CategoryProductAdapter(RecyclerView view, Context context, boolean showCommission) {
		super(view, context);
		products = new ArrayList<CategoryProEntity>();
		this.showCommission = showCommission;
	}

	public String getProIdAt(int pos) {
					// Returns an empty string for an empty list, NO_POSITION or an index past the
					// data, such as the footer slot.
					if (products != null && products.size() > 0
									&& pos != RecyclerView.NO_POSITION
									&& pos < products.size()) {
									return String.valueOf(products.get(pos).getProId());
					}
		return "";
	}

	public void updateProducts(List<CategoryProEntity> products, boolean refresh) {
		// A null page is ignored: the current rows are kept and no refresh is triggered.
		if (this.products == null || products == null) {
			return;
		}

		// With refresh the new page replaces the list, as for a first load or reload; otherwise it
		// is appended after the existing rows.
		if (refresh) {
			this.products.clear();
		}

		this.products.addAll(products);
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer holder needs no binding.
		if (holder instanceof LoadingViewHolder) {

		} else {
			ProductViewHolder viewHolder = (ProductViewHolder) holder;
			CategoryProEntity product = products.get(position);
			ImageLoaderUtils.loadSquareImage(context, product.getImgUrl(),
							viewHolder.image);
			viewHolder.description.setText(product.getTitle());
			setPriceRange(viewHolder.unitPrice, product.getMinPrice(), product.getMaxPrice());

			if (showCommission) {

				viewHolder.commission.setVisibility(View.VISIBLE);
				if (viewHolder.commissionAmount != null) {
					viewHolder.commissionAmount.setVisibility(View.VISIBLE);
				}
				// Same single-or-range formatting as setPriceRange, applied to the commission
				// amounts instead of the prices.
				if (product.getMinMoney() == product.getMaxMoney()) {
					String maxMoney = StringUtils.formatCash(context, product.getMinMoney());
					viewHolder.commission.setText(maxMoney);
				} else {
					String minMoney = StringUtils.formatCash(context, product.getMinMoney());
					String maxMoney = StringUtils.formatCash(context, product.getMaxMoney());
					String text = minMoney + "-" + maxMoney;
					viewHolder.commission.setText(text);
				}

			} else {
				// commissionAmount is null-checked because the lookup may find no such view in a
				// layout. Both branches set visibility because holders are recycled between rows.
				if (viewHolder.commissionAmount != null) {
					viewHolder.commissionAmount.setVisibility(View.GONE);
				}
				viewHolder.commission.setVisibility(View.GONE);
			}
		}
	}

	/*
		* 获取条目数量
		*/
	@Override
	public int getItemCount() {
		if (products == null) {
			return 0;
		}

		int itemCount = products.size();
		if (hasMore) {
			itemCount++;
		}
		return itemCount;
	}

}
