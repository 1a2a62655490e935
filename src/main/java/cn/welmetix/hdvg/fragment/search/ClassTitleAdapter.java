/*
 * List adapter over the top-level sort titles. setTitles swaps the list and triggers a redraw, and
 * getView reuses row views through a ViewHolder kept in each row's tag, writing only the parent
 * class name into the row.
 */
package cn.welmetix.hdvg.fragment.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welmetix.hdvg.model.sort.SortTitlesBean;

import java.util.List;

import tv.gallatia.hdvg.R;

class ClassTitleAdapter extends BaseAdapter {
    private Context context;
    private List<SortTitlesBean> titles;

    public ClassTitleAdapter(Context context) {
        this.context = context;
    }

    public void setTitles(List<SortTitlesBean> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is shown before setTitles is called and no
        // position is ever requested.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, null);
            holder = new ViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.filterText = (TextView) convertView.findViewById(R.id.filter_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortTitlesBean t = titles.get(position);

        holder.nameText.setText(t.getPreParentClassName());

        return convertView;
    }
}
