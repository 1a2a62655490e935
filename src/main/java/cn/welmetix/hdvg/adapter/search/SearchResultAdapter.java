/*
 * Backs a RecyclerView of product search results. Pages of beans are appended with addResults and
 * emptied with clearResults, each followed by a full redraw. onCreateViewHolder inflates one
 * search_result_item row into a ResultViewHolder, and onBindViewHolder fills it from the bean at
 * that position. getProductId gives a bounds-checked lookup that returns an empty string outside
 * the list.
 */
package cn.welmetix.hdvg.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welmetix.hdvg.model.search.SearchNormalResultListBean;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/*
  功能：搜索结果列表
 */

public class SearchResultAdapter extends RecyclerView.Adapter {

    private List<SearchNormalResultListBean> results;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SearchResultAdapter(Context context) {
        this.results = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends rather than replaces, so successive pages accumulate. A null argument makes addAll
     * throw.
     */
    public void addResults(List<SearchNormalResultListBean> results) {
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    public List<SearchNormalResultListBean> getResults() {
        // Returns the live list, so changes made by a caller bypass notifyDataSetChanged.
        return results;
    }

    public void clearResults() {
        results.clear();
        notifyDataSetChanged();
    }

    public String getProductId(int position) {
        // Example: with 3 results, positions 0 to 2 return their product id, while 3 or
        // ListView.INVALID_POSITION (-1) returns an empty string.
        return null == results || results.size() <= 0 || position == ListView.INVALID_POSITION || position >= results.size() ? "" : results.get(position).getProId();
    }

    public Object getItemAt(int position) {
        // Unlike getProductId, this does no bounds check.
        return results.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so one holder layout serves the whole list.
        return 1;
    }

    public ResultViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false));
    }

    public void bindItem(ResultViewHolder holder, int position) {
        SearchNormalResultListBean searchNormalResultListBean = results.get(position);
        holder.nameView.setText(searchNormalResultListBean.getProductName());
        holder.aboutView.setText(searchNormalResultListBean.getProductAbout());
        // An activity price of zero or below counts as none, and the regular price is shown
        // instead. Either value goes through formatDecimalMin2Max3 and is placed into the
        // wit_draw_cash string.
        if (searchNormalResultListBean.getActivity_price() <= 0) {
            holder.priceView.setText(StringUtils.formatWithString(context, R.string.wit_draw_cash, DecimalFormatUtils.formatDecimalMin2Max3(searchNormalResultListBean.getProductPrice())));
        } else {
            holder.priceView.setText(StringUtils.formatWithString(context, R.string.wit_draw_cash, DecimalFormatUtils.formatDecimalMin2Max3(searchNormalResultListBean.getActivity_price())));
        }
        // The discount label is hidden on every bind, whatever the bean holds.
        holder.discountView.setVisibility(View.GONE);
        ImageLoaderUtils.loadSquareImageSkipCache(context, searchNormalResultListBean.getProductLogo(), holder.photoView, false);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }
}
