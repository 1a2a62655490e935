/*
 * Caches a shop header row's check box, shop name text and promotion button for reuse on
 * rebinding.
 */
package cn.welmetix.hdvg.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder2 {
    final ShopCartAdapter adapter;
    CheckBox checkBox;
    TextView nameView;
    Button promotionButton;

    GroupViewHolder2(ShopCartAdapter adapter) {
        this.adapter = adapter;
    }
}
