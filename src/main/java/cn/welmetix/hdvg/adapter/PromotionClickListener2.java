/*
 * Answers a tap on a shop header's promotion button with a long toast holding a fixed coming-soon
 * message; no cart state changes.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;
import android.widget.Toast;

class PromotionClickListener2 implements View.OnClickListener {

    final ShopCartAdapter adapter;

    PromotionClickListener2(ShopCartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(adapter.context, "示例商城优惠劵即将推出,敬请期待...",
                Toast.LENGTH_LONG).show();
    }
}
