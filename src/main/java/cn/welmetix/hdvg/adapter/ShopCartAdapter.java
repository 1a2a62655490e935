/*
 * Drives the shopping cart's expandable list: each group is a shop bean and each child is one cart
 * item in that shop's list. Row listeners for check boxes, plus and minus buttons, and name and
 * photo taps edit the shared beans directly and then call back here to refresh, so the beans, not
 * the views, hold all selection and quantity state. Check changes post message 4 to the host's
 * handler and call CartCallback.onCartChanged, while buildCheckedIds, reportCheckedIds and
 * removeCheckedItems turn checked items into a comma-joined cart id string. A shop's check flag is
 * recomputed from its items whenever its header is drawn.
 */
package cn.welmetix.hdvg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.model.cart.HDCartItemBean;
import cn.welmetix.hdvg.model.cart.HDShopBean;
import cn.welmetix.hdvg.model.product.ProActivities;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.DecimalFormatUtils;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.ScreenUtils;
import cn.welmetix.hdvg.utils.StringUtils;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    /**
     * Shop groups in display order; listeners in this package read and change it directly, and
     * updateShops and clearShops modify this same list object.
     */
    ArrayList<HDShopBean> shops;
    Context context;
    private View emptyView = null;
    /**
     * Host handler; child toggles, group toggles and removals all post message 4 to it.
     */
    Handler handler;
    /**
     * Host callback for cart changes and checked id strings; listeners in this package call it
     * too.
     */
    CartCallback callback;

    public ShopCartAdapter(Context context, ArrayList<HDShopBean> shops, Handler handler,
                           CartCallback callback) {
        this.context = context;
        this.shops = shops;
        this.handler = handler;
        this.callback = callback;
    }

    /*添加shops*/
    public void updateShops(ArrayList<HDShopBean> shops, boolean isClear) {
        // Does nothing when either list is null or the new list is empty, so an empty result with
        // isClear set keeps the old rows; otherwise it appends, clearing first when isClear is
        // set.
        if (this.shops != null && shops != null && shops.size() > 0) {
            if (isClear)
                this.shops.clear();
            this.shops.addAll(shops);
            notifyDataSetChanged();
        }
    }

    /*得到shops*/
    public ArrayList<HDShopBean> getShops() {
        // Returns the live list, not a copy; null only when the adapter was built with null.
        if (this.shops != null) {
            return shops;
        }
        return null;
    }

    /*清空shops*/
    public void clearShops() {
        if (this.shops != null) {
            shops.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Same live list as getShops.
     */
    public ArrayList<HDShopBean> getShopList() {
        return shops;
    }

    @Override
    public int getGroupCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null and an empty item list both count as zero children; the shop at that position
        // must itself be non-null.
        return (shops.get(groupPosition).getObject() != null
                && shops.get(groupPosition).getObject().size() > 0)
                ? shops.get(groupPosition).getObject().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shops.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shops.get(groupPosition).getObject().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group position, and child ids the child position within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder2 holder;

        // A fresh header is inflated and its views cached in a holder stored as the tag; recycled
        // headers take the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cart_list_head, null);
            holder = new GroupViewHolder2(this);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cart_list_head_cb);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.cart_list_head_name);
            holder.promotionButton = (Button) convertView
                    .findViewById(R.id.cart_item_promotion);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled header may now show a
        // different group position.
        holder.checkBox.setOnClickListener(new GroupCheckListener(this, groupPosition));

        bindGroupHeader(groupPosition, holder);

        bindPromotion(groupPosition, holder);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder2 holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_list_item, null);

            holder = new ChildViewHolder2(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            holder.photo = (ImageView) convertView
                    .findViewById(R.id.cart_product_photo_iv);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.cart_product_name_tv);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.cart_product_price_tv);
            holder.paramsView = (TextView) convertView
                    .findViewById(R.id.cart_product_params_tv);
            holder.addButton = (ImageView) convertView.findViewById(R.id.cart_add_count_tv);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.cart_minus_count_tv);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.cart_product_count_tv);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cart_list_item_cb);
            holder.discountIcon = (ImageView) convertView.findViewById(R.id.discounting_iv);
            holder.divider = convertView.findViewById(R.id.item_line);
            holder.checkBox.setTag(childPosition);
            holder.addButton.setTag(holder);
            holder.minusButton.setTag(holder);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder2) convertView.getTag();
        }

        bindChildData(holder, groupPosition, childPosition);

        // Fresh listeners are built on every bind with the bean and positions shown now, since the
        // row may be recycled from another item.
        final HDCartItemBean bean = (HDCartItemBean) shops.get(
                groupPosition).getObject().get(childPosition);
        holder.checkBox.setOnClickListener(new ChildCheckListener(this, groupPosition, childPosition));

        /*增加商品数量*/
        holder.addButton.setOnClickListener(new AddCountListener(this, bean, holder));

        /*增加商品数量end*/

        /*减少商品数量*/
        holder.minusButton.setOnClickListener(new MinusCountListener(this, bean, holder));
        /*减少商品数量end*/


        return convertView;
    }

    // 绑定子项的数据
    private void bindChildData(ChildViewHolder2 holder, int groupPosition, int childPosition) {
        final HDCartItemBean bean = (HDCartItemBean) shops.get(
                groupPosition).getObject().get(childPosition);
        // A promotion decorates the title only when present and when the current time in seconds
        // lies in [start, end): e.g. start 100, end 200 shows it at 100 and at 199 but not at 200;
        // in every other case the plain title is shown.
        ProActivities proActivities = bean.getActivityDetail();
        // 判断是否存在促销信息
        if (proActivities != null) {
            // 判断时间是否过期
            if (proActivities.getStartTime() <= DateUtils.currentSeconds()
                    && proActivities.getEndTime() > DateUtils.currentSeconds()) {
                String tag = proActivities.getTag();
                // The tag is padded with a space on each side and put before the title, and its
                // length marks where the styling stops. E.g. tag "HOT" gives " HOT " of length 5,
                // so characters 0 to 4 get a red background, white text at 0.7 size, and the title
                // after them stays plain; a null tag gives length 0, so the spans cover nothing.
                String activityTag = tag != null ? " " + tag + " " : "";
                int activityTagSize = activityTag.length();
                activityTag += bean.getTitle();
                SpannableString spanString = new SpannableString(activityTag);
                BackgroundColorSpan span = new BackgroundColorSpan(Color.RED);
                // Exclusive ends keep the styling from spreading to text inserted at either edge.
                spanString.setSpan(span, 0, activityTagSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.WHITE);
                spanString.setSpan(textColorSpan, 0, activityTagSize,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                spanString.setSpan(sizeSpan, 0, activityTagSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameView.setText(spanString);
            } else {
                holder.nameView.setText(bean.getTitle());
            }
        } else {
            holder.nameView.setText(bean.getTitle());
        }
        // The price goes through DecimalFormatUtils before filling the global_price format string.
        String format = context.getResources().getString(R.string.global_price);
        holder.priceView.setText(String.format(format, DecimalFormatUtils.formatDecimalMin2Max3(
                bean.getPrice().getPrice())));
        holder.countView.setText(String.valueOf(bean.getQuantity()));
        // Keeps the holder's quantity in step with the bean on each bind.
        holder.quantity = bean.getQuantity();
        ImageLoaderUtils.loadSquareImage(context,
                bean.getImage_default_id(), holder.photo);

        // The photo is forced to a square a quarter of the screen width, e.g. 1080 px wide gives
        // 270 by 270.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(APP.screenWidth / 4,
                APP.screenWidth / 4);
        holder.photo.setLayoutParams(lp);
        holder.paramsView.setText(bean.getSpec_info());
        // Check state comes from the bean, so a recycled row never keeps the previous item's box
        // state.
        holder.checkBox.setChecked(bean.isChecked());
        applyChildPadding(groupPosition, childPosition, holder);

        // 显示隐藏分割线
        applyDividerVisibility(holder, groupPosition, childPosition);
        // 详情点击监听器
        holder.nameView.setOnClickListener(new ItemDetailListener(this, bean));
        // 照片点击监听器
        holder.photo.setOnClickListener(new ItemPhotoListener(this, bean));
    }

    // 根据当前的位置决定是否显示分割线
    private void applyDividerVisibility(ChildViewHolder2 holder, int groupPosition, int childPosition) {
        // Only the last child of a group hides its divider; INVISIBLE rather than GONE keeps the
        // space it takes.
        holder.divider.setVisibility(childPosition == getChildrenCount(groupPosition) - 1 ?
                View.INVISIBLE : View.VISIBLE);
    }

    /**
     * setPadding takes left, top, right and bottom, so every row gets 16dp left, 10dp top and 16dp
     * right; the bottom is set on every bind, which also resets recycled rows.
     */
    private void applyChildPadding(int groupPosition, int childPosition, ChildViewHolder2 holder) {
        int top = ScreenUtils.dpToPx(context, 16f);
        int leading = ScreenUtils.dpToPx(context, 10f);
        int trailing = ScreenUtils.dpToPx(context, 16f);
        // 最底部的商品增加加长padding
        if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1
                && getGroupCount() > 2) {
            // Reached only for the last item of the last shop when there are more than 2 shops;
            // e.g. with 3 shops only the final item of shop index 2 gets 48dp, and with 2 shops no
            // row does.
            int bottom = ScreenUtils.dpToPx(context, 48f);
            holder.container.setPadding(top, leading, trailing, bottom);
        } else {
            int bottom = 0;
            holder.container.setPadding(top, leading, trailing, bottom);
        }
    }

    // 设置组项Header的数据
    private void bindGroupHeader(int groupPosition, GroupViewHolder2 holder) {
        // A shop counts as checked only when every item is checked; an empty shop stays checked
        // because the loop never runs. The result is written back to the shop bean, so drawing a
        // header also updates its stored flag.
        boolean isAllCheck = true;
        HDShopBean bean = shops.get(groupPosition);
        for (HDCartItemBean bean2 : bean.getObject()) {
            isAllCheck = !bean2.isChecked() ? false : isAllCheck;
        }
        shops.get(groupPosition).setIsCheck(isAllCheck);
        holder.checkBox.setChecked(isAllCheck);
        // The header text is the pre_shop_name string filled with the shop id.
        String shop_name = StringUtils.formatWithString(context, R.string.pre_shop_name,
                bean.getShop_id());
        holder.nameView.setText(shop_name);
    }

    // 设置组项Header促销按钮的Callback
    private void bindPromotion(int groupPosition, GroupViewHolder2 holder) {
        // A new listener per bind; it needs only the context, not the position.
        holder.promotionButton.setOnClickListener(new PromotionClickListener2(this));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes the child position first, then the group. Toggles one item, recomputes whether all
     * items in its shop are checked, posts message 4, stores the shop's flag, refreshes, then
     * notifies the callback. E.g. a shop with one checked and one unchecked item: toggling the
     * second makes both checked, so the shop flag becomes true.
     */
    public void toggleChildChecked(int childPosition, int groupPosition) {
        ((HDCartItemBean) shops.get(groupPosition).getObject().get
                (childPosition)).toggle();
        boolean isAllCheck = true;
        for (int i = 0, length = shops.get(groupPosition).getObject().size();
             i < length; i++) {
            isAllCheck = !((HDCartItemBean) shops.get(groupPosition).getObject().get(i))
                    .isChecked() ? false : isAllCheck;
        }
        handler.obtainMessage(4).sendToTarget();
        shops.get(groupPosition).setIsCheck(isAllCheck);
        notifyDataSetChanged();
        callback.onCartChanged();
    }

    /**
     * Sends the comma-joined ids of checked items to the callback; nothing is sent when no item is
     * checked.
     */
    public void reportCheckedIds() {
        StringBuilder strBuilder = buildCheckedIds();
        if (strBuilder != null) {
            callback.onCheckedIdsReady(strBuilder.toString());
        }
    }

    /**
     * Walks shops and items in display order and joins each checked item's cart id with commas and
     * no leading comma; returns null, not an empty builder, when nothing is checked. E.g. checked
     * ids 11 and 15 give "11,15".
     */
    public StringBuilder buildCheckedIds() {
        StringBuilder strBuilder = null;
        // 遍历ShopArray
        for (int i = 0; i < shops.size(); i++) {
            ArrayList<HDCartItemBean> childList = shops.get(i).getObject();
            // 遍历ShopItem
            for (int j = 0; j < childList.size(); j++) {
                // 如果Item是选中的就拼接，否则不作为
                if (childList.get(j).isChecked()) {
                    if (strBuilder == null) {
                        // dont use ","
                        strBuilder = new StringBuilder();
                        strBuilder.append(childList.get(j).getCart_id());
                    } else {
                        strBuilder.append(",").append(childList.get(j).getCart_id());
                    }
                }
            }
        }
        return strBuilder;
    }

    /**
     * Removes every checked item from its shop while collecting their cart ids, removes any shop
     * whose list is empty afterwards, even one already empty before, posts message 4, and passes
     * the joined ids to onCheckedIdsReady when any were removed.
     */
    public void removeCheckedItems() {
        StringBuilder strBuilder = null;
        // 遍历ShopArray
        for (int i = 0; i < shops.size(); i++) {
            HDShopBean bean = shops.get(i);
            ArrayList<HDCartItemBean> childList = bean.getObject();
            // 遍历ShopItem
            for (int j = 0; j < childList.size(); j++) {
                // 如果Item是选中就拼接，同时删除对象，否则不作为
                if (childList.get(j).isChecked()) {
                    if (strBuilder == null) {
                        // dont use ","
                        strBuilder = new StringBuilder();
                        strBuilder.append(childList.get(j).getCart_id());
                    } else {
                        strBuilder.append(",").append(childList.get(j).getCart_id());
                    }
                    // 先删除Item中的商品信息
                    // 删除信息会使ArrayList中的Item往前递进一位，所以数组下标也需要-1
                    childList.remove(j);
                    // Removing index j shifts later items left, so j steps back to revisit that
                    // index. E.g. items A, B, C with A and B checked: A goes at 0, j returns to 0
                    // and finds B, B goes, then C at 0 is kept.
                    j--;
                }
            }
            // 如果该ShopGroupBean中的Object已经没有商品信息了，删掉该ShopGroup
            if (bean.getObject().size() == 0) {
                shops.remove(i);
                // Same shift rule for shops: i steps back so the shop that moved into slot i is
                // not skipped.
                i--;
            }
        }
        // The handler message is posted even when nothing was checked; the callback fires only
        // when at least one id was collected.
        handler.obtainMessage(4).sendToTarget();
        if (strBuilder != null) {
            callback.onCheckedIdsReady(strBuilder.toString());
        }
    }
}
