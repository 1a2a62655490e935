/*
 * Fills an AdapterView with action cards, each showing an icon, a title and a subtitle from a
 * MineActionItem. A new row view gets a MineActionViewHolder stored as its tag. A recycled view
 * takes its holder back from the tag, so the view lookups by id run once per view.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import tv.gallatia.hdvg.R;

public class MineActionAdapter extends BaseAdapter {

    private Context context;
    private List<MineActionItem> items;

    public MineActionAdapter(Context context, List<MineActionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineActionViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the XML root's layout_ attributes are not applied. The
            // holder then sets the card's size in code.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_action, null);
            holder = new MineActionViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MineActionViewHolder) convertView.getTag();
        }
        holder.logoView.setImageResource(items.get(position).getIconRes());
        holder.titleView.setText(items.get(position).getTitle());
        holder.subtitleView.setText(items.get(position).getSubtitle());
        return convertView;
    }

}
