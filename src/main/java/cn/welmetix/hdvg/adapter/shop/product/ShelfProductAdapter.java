/*
 * Holds distributor shelf items for the list/grid product adapter, and updateShelves appends pages
 * of them. Each row shows the item's image and title. The price range and commission range come
 * from the first sx entry only. Commission views are shown or hidden per row according to the flag
 * given at construction. The item count reserves one extra slot for the load-more footer while
 * hasMore is set, and getItemIdAt returns an empty string for that slot or any other out-of-range
 * position.
 */
package cn.welmetix.hdvg.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.model.user.dist.DistProUpOrDownShelf;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShelfProductAdapter extends BaseProductAdapter {

	/**
	 * Set from the same constructor argument as the base context field.
	 */
	private Context context2;
	private List<DistProUpOrDownShelf> shelves;

    public ShelfProductAdapter(RecyclerView view,
                               Context context, boolean showCommission) {
		super(view, context);
		this.context2 = context;
		this.shelves = new ArrayList<DistProUpOrDownShelf>();
		this.showCommission = showCommission;
	}


    public String getItemIdAt(int pos) {
        if (shelves != null && shelves.size() > 0
                && pos != RecyclerView.NO_POSITION && pos < shelves.size()) {
            return String.valueOf(shelves.get(pos).getItem_id());
        }
        return "";
    }

	public void updateShelves(List<DistProUpOrDownShelf> shelves,
			boolean refresh) {
		// A null page is dropped without clearing the list or refreshing.
		if (this.shelves == null || shelves == null) {
			return;
		}


		// refresh discards the current items before the new page is appended.
		if (refresh) {
			this.shelves.clear();
		}

		this.shelves.addAll(shelves);
		notifyDataSetChanged();
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is left unbound.
        if (!(holder instanceof LoadingViewHolder)) {
            ProductViewHolder vh = (ProductViewHolder) holder;

            DistProUpOrDownShelf shelf = shelves.get(position);
            ImageLoaderUtils.loadSquareImage(context2, shelf.getImage(),
                    vh.image);
            vh.description.setText(shelf.getTitle());
            // Only the first sx entry supplies the price and commission ranges. Without entries,
            // the price and commission text are cleared.
            if (shelf.getSx() != null && shelf.getSx().size() > 0) {
                DistProUpOrDownShelf.Sx priceRange = shelf.getSx().get
                        (0);
                setPriceRange(vh.unitPrice,priceRange.getMiprice(),priceRange.getMaprice());
            } else {
                // Cleared rather than left alone, so a recycled holder does not keep the previous
                // item's price.
                vh.unitPrice.setText("");
            }

            if (showCommission) {

                vh.commission.setVisibility(View.VISIBLE);
                // Used here without a null check, so every layout used with this adapter must
                // contain the tv_commission_ view.
                vh.commissionAmount.setVisibility(View.VISIBLE);

                if (shelf.getSx() != null && shelf.getSx().size() > 0) {
                    DistProUpOrDownShelf.Sx priceRange = shelf.getSx().get
                            (0);
                    // Equal bounds show one amount; e.g. 2.0 and 5.0 show as the two formatted
                    // amounts joined by a hyphen.
                    if (priceRange.getMinMoney() == priceRange.getMaxMoney()) {
                        String maxMoney = StringUtils.formatCash(context2,
                                priceRange.getMaxMoney());
                        vh.commission.setText(maxMoney);
                    } else {
                        String minMoney = StringUtils.formatCash(context2,
                                priceRange.getMinMoney());
                        String maxMoney = StringUtils.formatCash(context2,
                                priceRange.getMaxMoney());
                        String text = minMoney + "-" + maxMoney;
                        vh.commission.setText(text);
                    }
                } else {
                    // Cleared so a recycled row does not show the previous shelf item's
                    // commission.
                    vh.commission.setText("");
                }
            } else {
                vh.commission.setVisibility(View.GONE);
                vh.commissionAmount.setVisibility(View.GONE);
            }

        }

    }

    @Override
	public int getItemCount() {

		if (shelves == null) {
			return 0;
		}

		// One slot per shelf item, plus one for the footer while hasMore is set.
		int itemCount = shelves.size();
		if (hasMore) {
			itemCount++;
		}
		return itemCount;

	}

}
