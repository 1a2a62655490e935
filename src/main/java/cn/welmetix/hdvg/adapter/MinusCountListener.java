/*
 * Lowers a cart item's quantity by one when its minus button is tapped, never below 1; at 1 the
 * tap does nothing and shows no message. Like the plus button, it checks an unchecked row by
 * simulating a box click and then notifies the cart callback.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

import cn.welmetix.hdvg.model.cart.HDCartItemBean;

class MinusCountListener implements View.OnClickListener {
    final ShopCartAdapter adapter;
    final HDCartItemBean bean;
    final ChildViewHolder2 holder;

    MinusCountListener(ShopCartAdapter adapter, HDCartItemBean bean, ChildViewHolder2 holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 判断数量是否足够
        if (bean.getQuantity() > 1) {
            bean.setQuantity(bean.getQuantity() - 1);
            // 同添加商品数相同
            if (!holder.checkBox.isChecked()) {
                holder.checkBox.performClick();
            } else {
                adapter.notifyDataSetChanged();
            }
            adapter.callback.onCartChanged();
        }
    }
}
