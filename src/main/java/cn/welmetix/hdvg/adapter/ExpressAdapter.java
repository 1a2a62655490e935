/*
 * Shows a list of ExpressMode entries as rows with a name, a formatted post fee and a check box,
 * and keeps at most one entry checked. The check flag lives on the entry objects themselves.
 * checkItem changes the list, and notifyDataSetChanged then makes getView rebind every visible row
 * from it. Row views are recycled through a CheckableItemHolder kept in each view's tag.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welmetix.hdvg.model.order.ExpressMode;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class ExpressAdapter extends BaseAdapter {


    private ArrayList<ExpressMode> items;

    private Context context;

    public ArrayList<ExpressMode> getItems() {
        return items;
    }

    public void setItems(ArrayList<ExpressMode> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public ExpressAdapter(ArrayList<ExpressMode> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Clears the flag on every entry before setting it on position, so only one entry stays
     * checked. For example, with three entries and entry 0 checked, checkItem(2) leaves entry 2 as
     * the only checked one. position must be a valid index.
     */
    public void checkItem(int position) {
        int i = 0;
        while (i < items.size()) {
            items.get(i).setCheck(false);
            i++;
        }
        items.get(position).setCheck(true);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so getView and bindView are not asked to index it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheckableItemHolder holder;
        if (convertView == null) {
            holder = new CheckableItemHolder(this);
            // Inflating against parent without attaching lets the row take the parent's layout
            // params while the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express, parent,
                    false);
            holder.title = (TextView) convertView
                    .findViewById(R.id.express_name);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.express_price);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.express_cb);
            convertView.setTag(holder);
        } else {
            holder = (CheckableItemHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(CheckableItemHolder holder, int position) {
        holder.title.setText(items.get(position).getName());
        holder.checkBox.setChecked(items.get(position).isCheck());
        // The global_price string is used as a format pattern with the post fee as its single
        // argument.
        holder.subtitle.setText(String.format(context.getString(R.string.global_price), items.get(position).getPost_fee()));
    }

}
