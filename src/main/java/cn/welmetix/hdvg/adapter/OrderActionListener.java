/*
 * Callbacks OrderExpandableAdapter raises from a shop footer's delivery row and coupon tip.
 */
package cn.welmetix.hdvg.adapter;

import android.view.View;

public interface OrderActionListener {
    void onDeliverClick(View view, int groupPosition);
    void onCouponReset(int groupPosition);
}
