/*
 * Presents a list of SortLeaveBean categories as an expandable list. Each group is titled by its
 * parent class name, and each child by the class name of one SortLeaveThirdBean from that group's
 * list. Data is only appended through addLeaves, so leaves accumulate across calls. Group and
 * child rows each recycle a SortViewHolder holding one title view, though they inflate different
 * layouts.
 */
package cn.welmetix.hdvg.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.welmetix.hdvg.model.sort.SortLeaveBean;
import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

/**
 * 功能：分类名称列表
 */
public class SortLeaveAdapter extends BaseExpandableListAdapter {

    private List<SortLeaveBean> leaveList;
    private Context context;

    public SortLeaveAdapter(Context context) {
        this.context = context;
        // Starts empty so the counts work before any data arrives.
        leaveList = new ArrayList<>();
    }

    /**
     * 添加列表数据
     */
    public void addLeaves(List<SortLeaveBean> list) {
        // A null or empty list is ignored, which also skips an unneeded redraw.
        if (null != list && list.size() > 0) {
            leaveList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return leaveList == null ? 0 : leaveList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SortLeaveThirdBean> leaveThirdBeanList = leaveList.get(groupPosition).getThirdBeans();
        // A null child list counts as zero children.
        return leaveThirdBeanList == null ? 0 : leaveThirdBeanList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return leaveList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's child list is non-null, which holds whenever getChildrenCount
        // reported at least one child for that group.
        return leaveList.get(groupPosition).getThirdBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, and hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        if (convertView == null) {
            // In the group layout, the holder's titleView is the titleTv view.
            holder = new SortViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.search_normal_fragment_list_view_group, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }
        holder.titleView.setText(leaveList.get(groupPosition).getParentClassName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SortViewHolder holder;
        if (convertView == null) {
            // Child rows use filter_detail_list_item and store its name_tv view as titleView, so a
            // holder's titleView depends on which kind of row created it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_detail_list_item, null);
            holder = new SortViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();

        }
        // Reads the child directly rather than through getChild, with the same non-null
        // assumption.
        SortLeaveThirdBean leaveThirdBean = leaveList.get(groupPosition).getThirdBeans().get(childPosition);
        holder.titleView.setText(leaveThirdBean.getClassName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
