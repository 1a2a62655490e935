/*
 * Shared base for product lists that switch between a list and a grid layout and end with a
 * load-more footer. Subclasses own the data and the binding. getItemViewType returns 1 for the
 * last position while hasMore is set, and otherwise 10 or 11 from listStyle. onCreateViewHolder
 * inflates the layout that matches that type. setListStyle switches the layout and rebinds every
 * row, and setPriceRange formats one price or a min-max range for subclasses.
 */
package cn.welmetix.hdvg.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.adapter.LoadMoreAdapter;
import cn.welmetix.hdvg.adapter.LoadingViewHolder;
import cn.welmetix.hdvg.utils.StringUtils;

import tv.gallatia.hdvg.R;

public abstract class BaseProductAdapter extends LoadMoreAdapter {

    /**
     * Read when each holder is created and when each view type is chosen, so changing it directly
     * without setListStyle leaves existing rows in the old layout.
     */
    protected boolean listStyle = false;  //true表示List样式，false表示Grid，默认是Grid样式
    protected Context context;
    protected boolean showCommission; //	显不显示佣金

    public BaseProductAdapter(RecyclerView view, Context context) {
        super(view, context);
        this.context = context;

    }

    // 视图类型：1 为加载更多，10 为List样式，11 为Grid样式
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 1, 10 or 11, so a new view type must be handled
        // here as well.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.footer_load_more, parent, false);
            viewHolder = new LoadingViewHolder(this, view);
        } else if (viewType == 10) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_shop_all_product_liststyle,
                            parent, false);
            viewHolder = new ProductViewHolder(this, view, listStyle);
        } else if (viewType == 11) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_shop_all_product_gridstyle,
                            parent, false);
            viewHolder = new ProductViewHolder(this, view, listStyle);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last slot only while hasMore is set; e.g. with 20 products and
        // hasMore, the subclasses report 21 items and position 20 gets type 1.
        if (getItemCount() - 1 == position && hasMore) {
            return 1;
        }
        return listStyle ? 10 : 11;
    }


    // 设置样式，List或Grid
    public void setListStyle(boolean listStyle) {
        this.listStyle = listStyle;
        // A full rebind is needed because every existing row was inflated with the other layout.
        notifyDataSetChanged();
    }

    protected void setPriceRange(TextView textView, double minPrice, double
            maxPrice) {
        // Exact equality shows a single amount, e.g. 9.9 and 9.9 give one formatted price;
        // otherwise both formatted amounts are joined with a hyphen.
        if (minPrice == maxPrice) {
            textView.setText(StringUtils.formatCash(context, maxPrice));
        } else {
            textView.setText(StringUtils.formatCash(context, minPrice) + "-" +
                    StringUtils.formatCash(context, maxPrice));
        }

    }
}
