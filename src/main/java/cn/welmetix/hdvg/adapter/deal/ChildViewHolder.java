/*
 * Holds the views of one order-item row plus a separately inflated footer with action buttons and
 * a paid-amount text. The footer is not part of the row layout; the adapters attach it to the row
 * only for a group's last child. All buttons share one click listener, and setPosition tags each
 * one with its group and child index so the listener can tell which row was clicked. updateStatus
 * and showCheckCancelStatus both start by hiding every button, then reveal the set that applies.
 */
package cn.welmetix.hdvg.adapter.deal;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class ChildViewHolder {
    public RelativeLayout layout;
    public ImageView image;
    public TextView priceText;
    public TextView nameText;
    public TextView countText;
    //footer区域
    public RelativeLayout footer;
    public TextView cancelOrderButton;
    public TextView payButton;
    public TextView logisticsButton;
    public TextView confirmReceiveButton;
    public TextView evaluateButton;
    public TextView realPayText;
    public TextView checkCancelButton;

    public ChildViewHolder(View root, LayoutInflater inflater, RelativeLayout.LayoutParams params,
                           boolean isLastChild, View.OnClickListener clickListener) {
        layout = (RelativeLayout) root.findViewById(R.id.buy_complete_item_rl);
        image = (ImageView) root.findViewById(R.id.order_photo_iv);
        priceText = (TextView) root.findViewById(R.id.order_price_tv);
        nameText = (TextView) root.findViewById(R.id.order_name_tv);
        countText = (TextView) root.findViewById(R.id.amount_tv);

        // Inflated with no parent so it can be added to and removed from the row later; the params
        // passed in give it the height the adapter chose.
        footer = (RelativeLayout) inflater.inflate(R.layout.footer_deal_item_child_footer, null);
        //布局参数
        footer.setLayoutParams(params);
        // The tag records whether the row was last in its group when the holder was built; later
        // reuse of the row does not change it.
        footer.setTag(isLastChild);

        cancelOrderButton = (TextView) footer.findViewById(R.id.tv_cancel_order);
        payButton = (TextView) footer.findViewById(R.id.btn_pay);
        logisticsButton = (TextView) footer.findViewById(R.id.tv_preview_logistics);
        confirmReceiveButton = (TextView) footer.findViewById(R.id.tv_confirm_receive);
        evaluateButton = (TextView) footer.findViewById(R.id.tv_evaluate);
        realPayText = (TextView) footer.findViewById(R.id.tv_real_pay);
        checkCancelButton = (TextView) footer.findViewById(R.id.tv_check_cancel_status);

        //设置监听器
        cancelOrderButton.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);
        logisticsButton.setOnClickListener(clickListener);
        confirmReceiveButton.setOnClickListener(clickListener);
        evaluateButton.setOnClickListener(clickListener);
        checkCancelButton.setOnClickListener(clickListener);
    }

    /**
     * Both positions are stored as keyed tags on every footer button, overwriting the previous
     * binding's values, so this must be called on each bind.
     */
    public void setPosition(int groupPosition, int childPosition) {
        cancelOrderButton.setTag(R.id.position_group, groupPosition);
        cancelOrderButton.setTag(R.id.position_child, childPosition);

        payButton.setTag(R.id.position_group, groupPosition);
        payButton.setTag(R.id.position_child, childPosition);

        logisticsButton.setTag(R.id.position_group, groupPosition);
        logisticsButton.setTag(R.id.position_child, childPosition);

        confirmReceiveButton.setTag(R.id.position_group, groupPosition);
        confirmReceiveButton.setTag(R.id.position_child, childPosition);

        evaluateButton.setTag(R.id.position_group, groupPosition);
        evaluateButton.setTag(R.id.position_child, childPosition);

        checkCancelButton.setTag(R.id.position_group, groupPosition);
        checkCancelButton.setTag(R.id.position_child, childPosition);
    }

    /**
     * 根据状态，显示并设置footer按钮
     *
     * @param status
     * @param cancelStatus
     */
    public void updateStatus(String status, String cancelStatus, String payType, boolean isEvaluate) {
        Log.d("status", "status==>" + status + ",cancelStatus==>" + cancelStatus + ",payType==>" + payType + ",isEvaluate==>" + isEvaluate);

        // Starting with every button hidden means a recycled row never keeps buttons from its
        // previous order.
        hideAll();
        // status must not be null, since switching on a null String throws NullPointerException. A
        // value that matches no case leaves every button hidden, as do the two closed states.
        switch (status) {
            case "WAIT_BUYER_PAY":
                payButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setVisibility(View.VISIBLE);
                break;
            case "WAIT_SELLER_SEND_GOODS":
                // cancelStatus is read only in this branch. Any value other than the three listed,
                // such as an empty string, keeps the cancel button available.
                if (!(cancelStatus.equals("WAIT_PROCESS") || cancelStatus.equals("REFUND_PROCESS") || cancelStatus.equals("SUCCESS"))) {
                    cancelOrderButton.setVisibility(View.VISIBLE);
                }
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                // payType is read only here; any value other than online shows logistics without
                // confirm-receive.
                if (payType.equals("online")) {
                    logisticsButton.setVisibility(View.VISIBLE);
                    confirmReceiveButton.setVisibility(View.VISIBLE);
                } else {
                    //货到付款不允许确认收货
                    logisticsButton.setVisibility(View.VISIBLE);
                }

                break;
            case "TRADE_FINISHED":
                if (!isEvaluate) {
                    evaluateButton.setVisibility(View.VISIBLE);
                }
                break;
            case "TRADE_CLOSED":
            case "TRADE_CLOSED_BY_SYSTEM":
                Log.d("childViewHolder", "已经关闭了");
                break;
        }
    }

    public void showCheckCancelStatus() {
        hideAll();
        checkCancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有
     */
    private void hideAll() {
        cancelOrderButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        logisticsButton.setVisibility(View.GONE);
        confirmReceiveButton.setVisibility(View.GONE);
        evaluateButton.setVisibility(View.GONE);
        checkCancelButton.setVisibility(View.GONE);
    }
}
