/*
 * Feeds an expandable list of orders: each group row shows the order number and a status label,
 * and its children are the group's order items. Child rows bind title, price, count, image and the
 * order's pay price. The last child of each group carries the footer, whose buttons follow the
 * order's status, cancel status, pay type and evaluation flag. Callers change order state through
 * updateOrder and removeOrder (by order number) and setStatus (by position), each of which
 * notifies the list so rows rebind.
 */
package cn.welmetix.hdvg.adapter.deal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welmetix.hdvg.model.deal.DealChildEntity;
import cn.welmetix.hdvg.model.deal.DealGroupEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tv.gallatia.hdvg.R;

public class DealGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    //下级
    private List<DealGroupEntity> groups;
    //充气
    private LayoutInflater inflater;
    //点击监听器
    private View.OnClickListener clickListener;
    //布局参数
    private RelativeLayout.LayoutParams childParams;

    /**
     * Must run before child rows are first inflated, because each ChildViewHolder copies the
     * listener into its buttons when it is built.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DealGroupAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 42.0F));
    }

    public void addGroups(List<DealGroupEntity> list) {
        if (list != null) {
            groups.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * No change notification is sent here. The list view sees the empty list at the next
     * notifyDataSetChanged, such as the one a following addGroups sends.
     */
    public void clearGroups() {
        if (groups != null) {
            groups.clear();
        }
    }

    public List<DealChildEntity> getChildren(int position) {
        return groups.get(position).getOrder();
    }

    public String getOrderNum(int position) {
        if (groups != null && groups.size() > 0) {
            return groups.get(position).getOrderNum();
        }
        return "";
    }

    /**
     * Returns 0 only when there are no groups; otherwise position must be a valid group index.
     */
    public double getPayPrice(int position) {
        if (groups != null && groups.size() > 0) {
            return groups.get(position).getPayPrice();
        }
        return 0;
    }

    /**
     * 设置订单的状态
     *
     * @param position
     * @param status
     */
    public void setStatus(int position, String status) {
        // Notifies only when the list is non-empty, and position must then be a valid index.
        if (groups != null && groups.size() > 0) {
            groups.get(position).setStatus(status);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 删除订单
     *
     * @param orderNum
     */
    public void removeOrder(String orderNum) {
        if (groups != null && groups.size() > 0) {
            // Decrementing i after a removal makes the loop recheck the index the next group
            // shifted into, so every group with this order number is removed. For example, two
            // adjacent matches at 1 and 2 are both removed. Each removal sends its own
            // notification, and every stored order number must be non-null.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getOrderNum().equals(orderNum)) {
                    groups.remove(i);
                    this.notifyDataSetChanged();
                    i--;
                }
            }
        }
    }

    /**
     * 更新订单
     *
     * @param orderNum
     * @param status
     * @param cancelStatus
     * @param isEvaluate
     */
    public void updateOrder(String orderNum, String status, String cancelStatus, int isEvaluate) {
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                // Every group with a matching order number is updated, not just the first.
                if (groups.get(i).getOrderNum().equals(orderNum)) {
                    groups.get(i).setStatus(status);
                    groups.get(i).setCancelStatus(cancelStatus);
                    groups.get(i).setIsEvaluate(isEvaluate);
                    this.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the first match's status, or an empty string when no group matches.
     */
    public String getStatus(String orderNum) {
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getOrderNum().equals(orderNum)) {
                    return groups.get(i).getStatus();
                }
            }
        }
        return "";
    }

    @Override
    public int getGroupCount() {

        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getOrder().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).getOrder().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0, and hasStableIds returns false, so the list view does not key rows by
        // them.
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

        // Only fresh views get a holder. So the footer's last-child tag and the entity's
        // last-child flag are set once, for the position where the view was first created.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_deal_child, null);
            holder = new ChildViewHolder(view, inflater, childParams, isLastChild, clickListener);
            ((DealChildEntity) groups.get(groupPosition).getOrder().get(childPosition)).setLastChild(isLastChild);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            view = convertView;
        }
        DealGroupEntity groupEntity = groups.get(groupPosition);
        String status = groupEntity.getStatus();
        String cancelStatus = groupEntity.getCancelStatus();
        String payType = groupEntity.getPayType();
        boolean isEvaluate = groupEntity.isEvaluate();

        bindChild(groupPosition, childPosition, holder);
        // Footer placement runs before the button states are set. The root is cast to LinearLayout
        // because the footer is added to it.
        updateFooter(groupPosition, childPosition, (LinearLayout) view, holder);
        bindStatus(holder, status, cancelStatus, payType, isEvaluate);

        return view;
    }

    private void bindChild(int groupPosition, int childPosition, ChildViewHolder holder) {
        DealGroupEntity entity = groups.get(groupPosition);
        DealChildEntity childEntity = (DealChildEntity) groups.get(groupPosition).getOrder().get(childPosition);

        holder.nameText.setText(childEntity.getTitle());
        holder.priceText.setText(StringUtils.buildCashText(context, childEntity.getPrice()));
        holder.countText.setText(String.format(context.getString(R.string.count), childEntity.getCount()));
        holder.realPayText.setText(String.format(context.getString(R.string.wit_draw_cash), entity.getPayPrice()));
        holder.realPayText.setText(StringUtils.formatCash(context, entity.getPayPrice()));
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
        DealGroupEntity entity = groups.get(groupPosition);
        holder.orderCode.setText(entity.getOrderNum());

        holder.statusText.setText(buildStatusText(entity.getStatus(), entity.getCancelStatus()));

    }

    private String buildStatusText(String orderStatus, String cancelStatus) {
        String result = "";
        int _switch = -1;
        //如果有取消状态，就显示它
        if (!cancelStatus.isEmpty()) {
            switch (cancelStatus) {
                case "WAIT_PROCESS":
                    result = "正在审核";
                    return result;
                case "REFUND_PROCESS":
                    result = "退款处理中";
                    return result;
                case "SUCCESS":
                    result = "取消成功";
                    return result;
            }
        }
        //如果取消状态不为真，判断订单状态
        switch (orderStatus) {
            case "WAIT_BUYER_PAY":
                _switch = 0;
                break;
            case "WAIT_SELLER_SEND_GOODS":
                _switch = 1;
                break;
            case "TRADE_FINISHED":
                _switch = 2;
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                _switch = 3;
                break;
            case "TRADE_CLOSED":
                _switch = 4;
                break;
            case "TRADE_CLOSED_BY_SYSTEM":
                _switch = 5;
                break;
        }
        switch (_switch) {
            case 0:
                result = "待付款";
                break;
            case 1:
                result = "待发货";
                break;
            case 2:
                result = "已完成";
                break;
            case 3:
                result = "待收货";
                break;
            case 4:
            case 5:
                result = "已关闭";
                break;
        }
        return result;
    }

    //更新footer的显示
    private void updateFooter(int groupPosition, int childPosition, LinearLayout layout, ChildViewHolder holder) {
        // Only the group's last child shows the footer. For example, with two children,
        // childPosition 1 gets it and 0 loses it. The footer is removed first so that adding it to
        // a recycled row that already holds it does not throw.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            //如果是最后一个child,添加footer
            layout.removeView(holder.footer);
            layout.addView(holder.footer);
        } else {
            //如果不是最后一个child
            layout.removeView(holder.footer);
        }
    }

    //绑定status
    private void bindStatus(ChildViewHolder holder, String status, String cancelStatus, String payType, boolean isEvaluate) {
        holder.updateStatus(status, cancelStatus, payType, isEvaluate);
    }
}
