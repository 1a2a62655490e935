/*
 * Backs an ExpandableListView of guide articles. Each child node of the DataBean is a group headed
 * by its node name, and each entry in that node's article list is a child row showing its title.
 * Group and child views reuse convertView and keep a GuideHolder in the view tag, so the
 * findViewById lookups run once per inflated view. data is never null after construction, because
 * the constructor replaces null with an empty DataBean and setData ignores null.
 */
package cn.welmetix.hdvg.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.welmetix.hdvg.model.shop.GuideGroupBean.DataBean;

import tv.gallatia.hdvg.R;

public class GuideAdapter extends BaseExpandableListAdapter {

    private DataBean data;
    private Context context;

    public GuideAdapter(DataBean data, Context context) {
        if (data == null) {
            // A null argument becomes an empty DataBean, so the count methods can call getChildren
            // without first checking data itself.
            data = new DataBean();
        }
        this.data = data;
        this.context = context;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        // A null argument is ignored and the previous data kept; nothing here notifies the list,
        // so the caller must call notifyDataSetChanged itself.
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public int getGroupCount() {
        return data.getChildren() == null ? 0 : data.getChildren().size();
    }

    @Override
    public int getChildrenCount(int i) {
        return data.getChildren().get(i).getArticle_list() == null ? 0
                : data.getChildren().get(i).getArticle_list().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.getChildren().get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return data.getChildren().get(i).getArticle_list().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return data.getChildren().get(i).hashCode();
    }

    @Override
    public long getChildId(int i, int i1) {
        return data.getChildren().get(i).getArticle_list().get(i1).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GuideHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_guide_head, parent, false);
            h = new GuideHolder(this);
            h.titleView = (TextView) convertView.findViewById(R.id.shop_guide_head_tv);
            // Recycled views carry the holder in their tag, and the else branch reads it back
            // instead of searching the view again.
            convertView.setTag(h);
        } else {
            h = (GuideHolder) convertView.getTag();
        }
        h.titleView.setText(data.getChildren().get(groupPosition).getNode_name());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        GuideHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_guide_child, parent, false);
            h = new GuideHolder(this);
            h.titleView = (TextView) convertView.findViewById(R.id.shop_guide_child_tv);
            h.lineView = convertView.findViewById(R.id.shop_guide_child_line);
            convertView.setTag(h);
        } else {
            h = (GuideHolder) convertView.getTag();
        }
        h.titleView.setText(data.getChildren().get(groupPosition).getArticle_list().get(childPosition).getTitle());

        // 最后一个键的底部线隐藏;
        if (childPosition == data.getChildren().get(groupPosition).getArticle_list().size() - 1)
            h.lineView.setVisibility(View.GONE);
        else h.lineView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
