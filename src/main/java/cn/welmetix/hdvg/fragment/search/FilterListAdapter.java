/*
 * Turns a search result bean into list rows, each showing a name and an optional filter summary.
 * setBean wraps the bean in a SearchNormalResultBeanDecorator built with the stored context.
 * getCount, getItem and getView all read from that decorator, so the list stays empty until
 * setBean has run. Rows reuse a FilterViewHolder kept in each row view's tag.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welmetix.hdvg.model.search.SearchNormalResultBean;
import cn.welmetix.hdvg.model.search.SearchNormalResultBeanDecorator;

import tv.gallatia.hdvg.R;

class FilterListAdapter extends BaseAdapter{
    final FilterListFragment fragment;
    SearchNormalResultBeanDecorator beanDecorator;
    private Context context;

    public FilterListAdapter(FilterListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setBean(SearchNormalResultBean bean){
        // Each call builds a new decorator, replacing the previous one, and uses the context given
        // to the constructor.
        this.beanDecorator = new SearchNormalResultBeanDecorator(bean, context);
    }

    @Override
    public int getCount() {
        // A null decorator means setBean has not run yet, so the list reports zero rows.
        return beanDecorator == null ? 0 : beanDecorator.getLeverOneCount();
    }

    @Override
    public Object getItem(int position) {
        return beanDecorator.getLeverItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.filter_list_item, null);
            holder = new FilterViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.filterText = (TextView) convertView.findViewById(R.id.filter_tv);
            convertView.setTag(holder);
        }else{
            holder = (FilterViewHolder) convertView.getTag();
        }
        // The item is cast to String, so the decorator's level item for each position must be
        // text.
        holder.nameText.setText((String) getItem(position));
        String filterString = beanDecorator.getLeverOneFilterString(position);
        // Null and empty strings both hide the filter text. Because the view is set to GONE, a
        // recycled row never shows the filter text of the row it held before.
        if (!TextUtils.isEmpty(filterString)){
            holder.filterText.setVisibility(View.VISIBLE);
            holder.filterText.setText(filterString);
        }else{
            holder.filterText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
