/*
 * Feeds a list of FilterItem entries to an Android list view, drawing each as a name row with a
 * check marker shown only when the item is checked. The caller supplies the list with setItems.
 * getCount treats a null list as empty, while getFilterItem, setChecked and isChecked index it
 * directly. Row views are recycled through a FilterViewHolder stored as the view's tag.
 */
package cn.welmetix.hdvg.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.gallatia.hdvg.R;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private List<FilterItem> items;

    @Override
    public Object getItem(int position) {
        return getFilterItem(position);
    }

    public FilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference and does not notify, so the caller must trigger a redraw after
     * replacing it.
     */
    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Assumes setItems was called with a non-null list and that 0 <= position < size.
     */
    public FilterItem getFilterItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_detail_list_item, null);
            holder = new FilterViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.selectView = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        FilterItem item = getFilterItem(position);
        holder.nameView.setText(item.name);
        // Recycled rows may carry an old state, so both branches set the marker's visibility.
        if (item.checked) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setChecked(int position, boolean checked) {
        // Removing and re-adding at the same index keeps the order, but the list must support
        // remove and add. notifyDataSetChanged then redraws the markers.
        FilterItem item = items.remove(position);
        item.checked = checked;
        items.add(position, item);
        notifyDataSetChanged();
    }
    public boolean isChecked(int position) {
        return items.get(position).checked;
    }
}
