/*
 * Presents a map of ClassBean categories as an expandable list. Each map entry is a group headed
 * by its name, and each entry of its sub-class map is a child row. Positions are turned into keys
 * by copying the key set to an array on every call, so positions follow the maps' iteration order.
 * One child can be marked as selected through setSelection. getGroupCount returns 0 while classMap
 * is null, but the other lookups dereference it directly.
 */
package cn.welmetix.hdvg.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.model.search.SearchNormalResultBean.ClassBean;

import java.util.HashMap;
import java.util.Set;

import tv.gallatia.hdvg.R;

/**
 * 功能：搜索列表适配器
 */
public class SearchClassAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * HashMap has no defined order, so a group's position depends on the current iteration order
     * and can shift when entries change.
     */
    private HashMap<String, ClassBean> classMap;
    /**
     * -1 in these fields matches no row, so no marker is shown until setSelection is called.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    @Override
    public Object getGroup(int groupPosition) {
        return getClassBean(groupPosition);
    }

    public SearchClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return classMap == null ? 0 : classMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String[] groupKeys = toStringArray(classMap.keySet());
        ClassBean classBean = classMap.get(groupKeys[groupPosition]);
        int count;
        // A group with a null sub-class map reports zero children. An empty map also gives 0,
        // through size.
        if (getClassBean(groupPosition).getSubClass() == null) {
            System.out.println("qqqqqqqqqqqqqqqqaaaaaa");
            count = 0;
        } else {
            count = getClassBean(groupPosition).getSubClass().size();
        }
        return count;
    }

    public ClassBean getClassBean(int groupPosition) {
        // Example: with keys in iteration order [a, b], groupPosition 1 looks up b. An index at or
        // past the size throws ArrayIndexOutOfBoundsException.
        String[] groupKeys = toStringArray(classMap.keySet());
        return classMap.get(groupKeys[groupPosition]);
    }

    private String[] toStringArray(Set<String> set) {
        // Passing an array of the exact size lets toArray fill it in place instead of allocating
        // another.
        return set.toArray(new String[set.size()]);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String[] groupKeys = toStringArray(classMap.keySet());
        ClassBean classBean = classMap.get(groupKeys[groupPosition]);
        // Unlike getChildrenCount, this assumes the group's sub-class map is non-null. Children
        // are located by the same key-array indexing, one level down.
        String[] childKeys = toStringArray(classBean.getSubClass().keySet());
        return classBean.getSubClass().get(childKeys[childPosition]);
    }

    /**
     * Only stores the positions and does not call notifyDataSetChanged, so visible rows keep their
     * old markers until the list redraws them.
     */
    public void setSelection(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public int getSelectedChild() {
        return selectedChild;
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
        if (convertView == null) {
            // Group rows get no holder, so findViewById runs on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_normal_fragment_list_view_group, null);
        }
        ClassBean name = getClassBean(groupPosition);
        ((TextView) convertView.findViewById(R.id.titleTv)).setText(name.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ClassViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_detail_list_item, null);
            holder = new ClassViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.selectView = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();

        }
        // Children are ClassBean values as well, so the cast matches what getChild returns from
        // the sub-class map.
        ClassBean classBean = (ClassBean) getChild(groupPosition, childPosition);
        holder.nameView.setText(classBean.getName());
        // Both positions must match: the same child position in another group stays unmarked.
        if (getSelectedGroup() == groupPosition && getSelectedChild() == childPosition) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
