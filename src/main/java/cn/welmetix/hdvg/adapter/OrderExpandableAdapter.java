/*
 * Drives an expandable order-confirmation list. Each group is one shop, and its children are that
 * shop's items followed by one footer row. getChildView decides for each child whether it is an
 * item or the footer, then hands off to bindItem or bindFooter. Those two switch one inflated
 * layout between its item section and its footer section. The footer shows the shop's delivery
 * mode, a coupon prompt and a message box whose text is stored back on the shop, and it reports
 * delivery and coupon taps to the OrderActionListener. setShops replaces the whole list and
 * clearCoupons unchecks a shop's coupons; both redraw.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.order.Benefit;
import cn.welmetix.hdvg.model.order.ExpressMode;
import cn.welmetix.hdvg.model.order.HDOrderItemBean;
import cn.welmetix.hdvg.model.order.HDOrderShopBean;
import cn.welmetix.hdvg.model.order.OrderShopBean;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

/**
 * 订单适配器
 */
public class OrderExpandableAdapter extends BaseExpandableListAdapter {

    Context context;
    OrderActionListener listener;
    ArrayList<OrderShopBean> shops;

    /**
     * Starts with an empty shop list, so every count is zero until setShops is called.
     */
    public OrderExpandableAdapter(Context context, OrderActionListener l) {
        super();
        this.context = context;
        this.listener = l;
        shops = new ArrayList<>();
    }

    public ArrayList<OrderShopBean> getShops() {
        return shops;
    }

    /**
     * Unchecks every coupon of the given shop and redraws. The group index must be within shops,
     * and that shop must have a coupon list.
     */
    public void clearCoupons(int groupPosition) {
        for (int j = 0; j < shops.get(groupPosition).getCouponList().size(); j++) {
            shops.get(groupPosition).getCouponList().get(j).setCheck(false);
        }
        notifyDataSetChanged();
    }

    public void setShops(ArrayList<OrderShopBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override public int getGroupCount() {
        return shops.size();
    }

    /**
     * Each group has one extra child that holds the footer. A shop with 3 items has children 0–3,
     * and child 3 is the footer.
     */
    @Override public int getChildrenCount(int i) {
        return shops.get(i).getObject().size() + 1;
    }

    @Override public Object getGroup(int i) {
        return shops.get(i);
    }

    @Override public Object getChild(int i, int i1) {
        return shops.get(i).getObject().get(i1);
    }

    @Override public long getGroupId(int i) {
        return i;
    }

    /**
     * Child ids are the group and child indexes added together. Because hasStableIds returns
     * false, the list does not rely on these ids across data changes.
     */
    @Override public long getChildId(int i, int i1) {
        return i + i1;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    /**
     * A recycled header gets its GroupViewHolder back from the tag. Only the shop name line is
     * rebound, built from pre_shop_name and the shop id.
     */
    @Override public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_confirm_list_header, viewGroup, false);
            viewHolder = new GroupViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.cart_list_head_name);
            viewHolder.promotionButton = (Button) view.findViewById(R.id.cart_item_promotion);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (GroupViewHolder) view.getTag();
        }

        HDOrderShopBean bean = shops.get(i);
        viewHolder.nameView.setText(StringUtils.formatWithString(context, R.string.pre_shop_name, bean.getShop_id()));

        return view;
    }

    @Override public View getChildView(final int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        final ChildViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.include_order_item_view, viewGroup, false);
            viewHolder = new ChildViewHolder();

            viewHolder.bottomLayout = (LinearLayout) view.findViewById(R.id.ll_group_bottom);
            viewHolder.promotionLayout = (LinearLayout) view.findViewById(R.id.order_ll_promote);

            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            viewHolder.photoView = (ImageView) view.findViewById(R.id.order_product_photo_iv);
            // The product photo is set to a square a quarter of the screen width across, for
            // example 270 by 270 on a screen 1080 wide.
            viewHolder.photoView.setLayoutParams(
                    new RelativeLayout.LayoutParams(APP.screenWidth / 4, APP.screenWidth / 4));
            viewHolder.titleView = (TextView) view.findViewById(R.id.order_pro_name);
            viewHolder.priceView = (TextView) view.findViewById(R.id.order_item_price);
            viewHolder.specView = (TextView) view.findViewById(R.id.order_pro_params);
            viewHolder.countView = (TextView) view.findViewById(R.id.order_pro_count);
            viewHolder.divider = view.findViewById(R.id.order_item_line);

            viewHolder.promotionTip = (TextView) view.findViewById(R.id.order_promotion_tip);
            viewHolder.expressTip = (TextView) view.findViewById(R.id.order_express_tip);
            viewHolder.deliverLayout = (RelativeLayout) view.findViewById(R.id.rl_deliver);
            viewHolder.messageView = (EditText) view.findViewById(R.id.order_group_message);
            viewHolder.messageView.clearFocus();

            // The message watcher is attached once when a view is first inflated. It stores on
            // the shop whose footer the view currently shows.
            viewHolder.messageView.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void afterTextChanged(Editable editable) {
                    // footerGroup is -1 while this view is bound as an item row, so typing or
                    // setText there stores nothing. On a footer it holds the group that was bound
                    // last.
                    if (viewHolder.footerGroup >= 0) {
                        shops.get(viewHolder.footerGroup).setUserMessage(editable.toString());
                    }
                }
            });

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ChildViewHolder) view.getTag();
        }

        // A childPosition below the item count selects an item row; the single index equal to the
        // count is the footer. footerGroup is set before binding so the watcher stores message
        // text on the right shop, including the setText done inside bindFooter.
        if (shops.get(groupPosition).getObject().size() >= childPosition + 1) {
            viewHolder.footerGroup = -1;
            bindItem(viewHolder, groupPosition, childPosition);
        }
        else {
           viewHolder.footerGroup = groupPosition;
           // The coupon tap listener is replaced on every bind, even when bindFooter returns
           // early, so it always carries the current group index.
           viewHolder.promotionTip.setOnClickListener(new ClearCouponClickListener(groupPosition));
           bindFooter(viewHolder, groupPosition);
        }

        return view;
    }

    private void bindFooter(ChildViewHolder viewHolder, int groupPosition) {
        // isShown is true only when bottomLayout and all its ancestors are visible and the view is
        // attached. A footer that is already on screen therefore keeps what it shows, and the
        // steps below are skipped.
        if (viewHolder.bottomLayout.isShown()) {
            return;
        }

        // Item rows and footers share one child layout. Here the footer section is shown and the
        // item section is hidden.
        viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        viewHolder.itemLayout.setVisibility(View.GONE);
        // If several delivery modes are checked, the name shown is the last checked one in list
        // order. If none is checked, the first mode is marked checked on the shop itself, so later
        // binds and callers see it as the chosen mode.
        if (shops.get(groupPosition).getDtytmpls() != null) {
            boolean isChecked = false;
            for (ExpressMode m : shops.get(groupPosition).getDtytmpls()) {
                if (m.isCheck()) {
                    viewHolder.expressTip.setText(m.getName());
                    isChecked = true;
                }
            }
            if (!isChecked) {
                viewHolder.expressTip.setText(shops.get(groupPosition).getDtytmpls().get(0).getName());
                shops.get(groupPosition).getDtytmpls().get(0).setCheck(true);
            }
        }

        // If a coupon is checked, its code goes into promotionTip and promotionLayout is hidden.
        // With no coupon checked, the layout is shown with the use-coupon prompt. A null coupon
        // list also hides the layout.
        if (shops.get(groupPosition).getCouponList() != null) {
            boolean isChecked = false;
            for (Benefit b : shops.get(groupPosition).getCouponList()) {
                if (b.isCheck()) {
                    viewHolder.promotionTip.setText(b.getCoupon_code());
                    isChecked = true;
                }
            }
            if (!isChecked) {
                viewHolder.promotionLayout.setVisibility(View.VISIBLE);
                viewHolder.promotionTip.setText("使用优惠劵");
            }
            else {
                viewHolder.promotionLayout.setVisibility(View.GONE);
            }

        }
        else {
            viewHolder.promotionLayout.setVisibility(View.GONE);
        }

        if (shops.get(groupPosition).getUserMessage() != null
                || !"".equals(shops.get(groupPosition).getUserMessage())) {
            // Setting the text fires the watcher. Because footerGroup already names this group,
            // the watcher writes the same text back to this shop.
            viewHolder.messageView.setText(shops.get(groupPosition).getUserMessage());
        }

        // The delivery listener is set only when binding gets past the early return. It passes the
        // deliver row view and the group index to onDeliverClick.
        viewHolder.deliverLayout.setOnClickListener(new DeliverClickListener(viewHolder, groupPosition));
    }

    private void bindItem(ChildViewHolder viewHolder, int groupPosition, int childPosition) {
        // Undoes the footer switch when this view last showed a footer, so the item content
        // becomes visible again.
        if (!viewHolder.itemLayout.isShown()) {
            viewHolder.bottomLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
        }

        HDOrderItemBean bean = (HDOrderItemBean) shops.get(groupPosition).getObject().get(childPosition);
        viewHolder.titleView.setText(bean.getTitle());
        // The price line shows the unit price times the quantity in the global_price format; a
        // price of 12 with quantity 3 shows 36.
        viewHolder.priceView.setText(
                String.format(context.getResources().getString(R.string.global_price),
                        String.valueOf(bean.getPrice().getPrice() * bean.getQuantity())));
        viewHolder.countView.setText(
                String.format(context.getResources().getString(R.string.product_count),
                        bean.getQuantity())
        );
        ImageLoaderUtils.loadSquareImage(context, bean.getImage_default_id(), viewHolder.photoView);
        viewHolder.specView.setText(bean.getSpec_info());

        // The divider is hidden under the group's last item, which is the row just above the
        // footer.
        if (childPosition == shops.get(groupPosition).getObject().size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        }
        else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener is bound on every bind, so a recycled row opens the product it now shows.
        viewHolder.itemLayout.setOnClickListener(new ProductItemClickListener(bean));
    }

    /**
     * Children cannot be selected as list items. Taps reach the item and footer views through
     * their own click listeners.
     */
    @Override public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    private class ProductItemClickListener implements View.OnClickListener {
        final HDOrderItemBean item;

        ProductItemClickListener(HDOrderItemBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Product details open only when the item id is not empty.
            if (!item.getItem_id().isEmpty()) {
                IntentUtils.openProductDetailsById(context, item.getItem_id());
            }
        }
    }

    private class DeliverClickListener implements View.OnClickListener {
        final ChildViewHolder viewHolder;
        final int groupPosition;

        DeliverClickListener(ChildViewHolder viewHolder, int groupPosition) {
            this.viewHolder = viewHolder;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            listener.onDeliverClick(viewHolder.deliverLayout, groupPosition);
        }
    }

    private class ClearCouponClickListener implements View.OnClickListener {
        final int groupPosition;

        ClearCouponClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // The coupon tap is ignored when no listener was given.
            if (listener != null) {
                listener.onCouponReset(groupPosition);
            }
        }
    }

    private class GroupViewHolder {
        TextView nameView;
        Button promotionButton;
    }

    /**
     * Holds the views of both sections of the shared child layout. footerGroup is the shop index
     * while the view shows a footer and -1 otherwise; the message watcher reads it.
     */
    private class ChildViewHolder {
        RelativeLayout itemLayout;
        ImageView photoView;
        TextView titleView;
        TextView specView;
        TextView priceView;
        TextView countView;
        View divider;
        LinearLayout bottomLayout;
        LinearLayout promotionLayout;
        TextView promotionTip;
        RelativeLayout deliverLayout;
        TextView expressTip;
        EditText messageView;
        int footerGroup = -1;
    }
}
