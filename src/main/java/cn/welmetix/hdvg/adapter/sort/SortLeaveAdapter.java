/*
 * Shows the second-level categories of a sort screen, each row a title above a non-scrolling grid
 * of its third-level entries. Each bind builds a fresh SortLeaveThirdAdapter for the row's grid
 * and hands it the one click listener stored here, so clicks on every third-level name and image
 * go to that listener.
 */
package cn.welmetix.hdvg.adapter.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welmetix.hdvg.model.sort.SortLeaveBean;
import cn.welmetix.hdvg.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class SortLeaveAdapter extends BaseAdapter {
    private Context context;
    private View.OnClickListener clickListener;

    /**
     * Read when a row is bound, so it should be set before rows are drawn; grids bound earlier
     * keep the listener they were given.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private List<SortLeaveBean> leaves = new ArrayList<>();


    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged; a
     * null list is counted as empty.
     */
    public SortLeaveAdapter(Context context,List leaves) {
        this.context = context;
        this.leaves = leaves;
    }



    @Override
    public int getCount() {
        return leaves != null?leaves.size():0;
    }

    @Override
    public Object getItem(int position) {
        return leaves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortLeaveHolder holder;
        if (convertView == null) {
            holder = new SortLeaveHolder(this);
            // With a null parent, the inflated root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_details_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.sort_second_leave_title_tv);
            holder.gridView = (NoScrollGridView)convertView.findViewById(R.id.sort_third_leave_no_scroll_gv);
            convertView.setTag(holder);
        } else {
            holder = (SortLeaveHolder)convertView.getTag();
        }
        SortLeaveBean leaveBean = leaves.get(position);
        holder.titleView.setText(leaveBean.getParentClassName());
        // A new nested adapter on every bind stops a recycled row from showing the previous
        // category's entries.
        SortLeaveThirdAdapter adapter = new SortLeaveThirdAdapter(context,leaveBean.getThirdBeans());
        holder.gridView.setAdapter(adapter);
        adapter.setClickListener(clickListener);
        return convertView;
    }
}
