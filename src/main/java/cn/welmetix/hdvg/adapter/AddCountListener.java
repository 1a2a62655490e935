/*
 * Raises a cart item's quantity by one when its plus button is tapped, as long as the count is
 * below the item's stock; at the limit it only shows a toast. E.g. quantity 4 with stock 5 becomes
 * 5, and a further tap shows the toast.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

import cn.welmetix.hdvg.model.cart.HDCartItemBean;
import cn.welmetix.hdvg.utils.ToastUtils;

class AddCountListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    final HDCartItemBean bean;
    final ChildViewHolder2 holder;

    AddCountListener(ShopCartAdapter adapter, HDCartItemBean bean, ChildViewHolder2 holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 判断数量是否足够
        if (bean.getQuantity() < bean.getStore()) {
            bean.setQuantity(bean.getQuantity() + 1);
            // performClick on an unchecked box toggles it and runs its ChildCheckListener, which
            // marks the item checked and refreshes the list, so an explicit refresh is needed only
            // when the box was already checked.
            if (!holder.checkBox.isChecked()) {
                holder.checkBox.performClick();
            } else {
                adapter.notifyDataSetChanged();
            }
            adapter.callback.onCartChanged();
        } else {
            ToastUtils.showLong("该商品库存不足...");
        }
    }
}
