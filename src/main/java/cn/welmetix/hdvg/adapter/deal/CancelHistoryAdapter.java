/*
 * Feeds an expandable list of cancelled orders. Each group row shows an order number and, for a
 * SUCCESS refund status, a cancel label; its children are the entries of the group's pro list.
 * Child rows reuse ChildViewHolder, bind title, count and image, and show prices as a zero cash
 * amount. The last child of each group carries the holder's footer, where only the check-cancel
 * button is left visible. Groups are only ever added, through addGroups.
 */
package cn.welmetix.hdvg.adapter.deal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.model.deal.DealCancelHisChildEntity;
import cn.welmetix.hdvg.model.deal.DealCancelHisGroupEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class CancelHistoryAdapter extends BaseExpandableListAdapter {
    private Context context;
    //下级
    private List<DealCancelHisGroupEntity> groups;
    //充气
    private LayoutInflater inflater;
    //点击监听器
    private View.OnClickListener clickListener;
    //布局参数
    private RelativeLayout.LayoutParams childParams;

    /**
     * Must be called before child rows are first inflated. Each ChildViewHolder copies the
     * listener into its buttons when it is built, and recycled rows keep the listener they were
     * created with.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CancelHistoryAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // One shared params object sizes every footer: wrap_content wide and 42dp tall, converted
        // to pixels by ScreenUtils for this context.
        childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 42.0F));
    }

    public void addGroups(List<DealCancelHisGroupEntity> list) {
        if (list != null) {
            groups.addAll(list);
            this.notifyDataSetChanged();
        }
    }


    /**
     * Returns an empty string only when there are no groups; otherwise position must be a valid
     * group index.
     */
    public String getOrderNum(int position) {
        if (groups != null && groups.size() > 0) {
            return groups.get(position).getOrderNum();
        }
        return "";
    }

    /**
     * Same rule as getOrderNum: an empty string when there are no groups, otherwise position must
     * be in range.
     */
    public String getCancelId(int position) {
        if (groups != null && groups.size() > 0) {
            return groups.get(position).getCancelId();
        }
        return "";
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getProList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getProList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds returning false tells the list view
        // not to rely on ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    //group
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deal_group, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        bindGroup(groupPosition, holder);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View view;
        // A holder is built only for a fresh view. So isLastChild is recorded in the footer tag
        // and on the child entity only at that moment, not when the view is recycled for another
        // position.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_deal_child, null);
            holder = new ChildViewHolder(view, inflater, childParams, isLastChild, clickListener);
            ((DealCancelHisChildEntity) groups.get(groupPosition).getProList().get(childPosition)).setLastChild(isLastChild);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            view = convertView;
        }
        groups.get(groupPosition).getPayType();
        bindChild(groupPosition, childPosition, holder);
        // The row root is cast to LinearLayout because the footer is added to it as an extra
        // child.
        updateFooter(groupPosition, childPosition, (LinearLayout) view, holder);
        // Runs last so that, after binding, every footer button except check-cancel is hidden.
        holder.showCheckCancelStatus();

        return view;
    }

    private void bindChild(int groupPosition, int childPosition, ChildViewHolder holder) {
        DealCancelHisGroupEntity entity = groups.get(groupPosition);
        DealCancelHisChildEntity childEntity = (DealCancelHisChildEntity) groups.get(groupPosition).getProList().get(childPosition);

        holder.nameText.setText(childEntity.getTitle());
        holder.priceText.setText(StringUtils.buildCashText(context, 0.0));
        holder.countText.setText(String.format(context.getString(R.string.count), childEntity.getCount()));
        holder.realPayText.setText(StringUtils.buildCashText(context, 0.0));
        ImageLoaderUtils.loadSquareImage(context, childEntity.getImgUrl(), holder.image);
        bindChildPosition(holder, groupPosition, childPosition);
    }

    /**
     * 为孩子视图绑定坐标
     */
    private void bindChildPosition(ChildViewHolder holder, int groupPosition, int childPosition) {
        holder.setPosition(groupPosition, childPosition);
    }

    private void bindGroup(int groupPosition, GroupHolder holder) {
        DealCancelHisGroupEntity entity = groups.get(groupPosition);
        holder.orderCode.setText(entity.getOrderNum());
        // Only a SUCCESS refund status gets a label. Any other value, null included, shows empty
        // text.
        holder.statusText.setText("SUCCESS".equals(entity.getRefunds_status()) ? "取消成功" : "");
    }


    //更新footer的显示
    private void updateFooter(int groupPosition, int childPosition, LinearLayout layout, ChildViewHolder holder) {
        // The footer goes only under the group's last child. For example, with three children,
        // childPosition 2 equals 3 - 1 and gets it, while 0 and 1 lose it. Removing before adding
        // keeps addView from throwing when a recycled row already holds the footer.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            //如果是最后一个child,添加footer
            layout.removeView(holder.footer);
            layout.addView(holder.footer);
        } else {
            //如果不是最后一个child
            layout.removeView(holder.footer);
        }
    }

}
