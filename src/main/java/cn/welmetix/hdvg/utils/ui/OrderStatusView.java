/*
 * Shows or hides an order's action buttons and status labels from two server strings: the trade
 * status and the cancellation status. updateStatus first hides every view and restores the cancel
 * label's default text, then turns on only what that status allows, giving the cancel label the
 * shared listener when cancelling is possible. getStatusText maps the same trade codes to short
 * Chinese labels and buildCancelDialog shows a confirmation dialog. The empty constructor leaves
 * the views null, so on such an instance only buildCancelDialog and getStatusText can run.
 */
package cn.welmetix.hdvg.utils.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

/**
 * 显示订单详情状态视图
 */
public class OrderStatusView {

    //订单状态
    private RelativeLayout statusLayout;
    //操作按钮事件
    private Button payButton, detailButton, contactButton, confirmButton;
    private TextView cancelText, statusText;

    /**
     * Shared by every wired view; the cancel label receives it only in states where cancelling is
     * offered.
     */
    private View.OnClickListener clickListener;

    public OrderStatusView(RelativeLayout statusLayout, TextView cancelText, TextView statusText,
                           Button payButton, Button contactButton, Button detailButton,
                           Button confirmBtn, View.OnClickListener clickListener) {
        // The pay, detail and contact buttons and the status label get the listener below; the
        // confirm button gets none, and the cancel label is wired in updateStatus.
        this.clickListener = clickListener;
        this.statusLayout = statusLayout;
        this.payButton = payButton;
        this.cancelText = cancelText;
        this.detailButton = detailButton;
        this.contactButton = contactButton;
        this.confirmButton = confirmBtn;
        this.statusText = statusText;

        //注册点击事件监听器
        this.payButton.setOnClickListener(clickListener);
        this.statusText.setOnClickListener(clickListener);
        this.detailButton.setOnClickListener(clickListener);
        this.contactButton.setOnClickListener(clickListener);
    }

    public OrderStatusView() {
    }

    /**
     * show() builds and displays the dialog and returns it; the positive button uses the listener
     * passed here, and the negative button has none, so it only dismisses.
     */
    public AlertDialog buildCancelDialog(Context context, String content,
                                DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("你确定要取消该订单吗?");
        builder.setPositiveButton(context.getString(R.string.positive), clickListener);
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        return builder.show();
    }

    /**
     * 更新订单状态视图
     * @param tradeStatus 交易状态
     * @param cancelStatus 订单取消状态
     * @param hideDetails 交易完成时是否隐藏详情按钮
     */
    public void updateStatus(String tradeStatus, String cancelStatus, boolean hideDetails) {
        Log.d("OrderDetails", "status==>" + tradeStatus);
        Log.d("OrderDetails", "cancelStatus==>" + cancelStatus);
        // Starting from all-hidden means switching between statuses leaves no stale buttons or
        // text.
        resetViews();
        // A null tradeStatus makes this switch throw NullPointerException.
        switch (tradeStatus) {
            case "WAIT_BUYER_PAY": {
                //待付款
                statusLayout.setVisibility(View.VISIBLE);
                // When cancellation has been requested the bar shows with every child hidden; a
                // null cancelStatus throws.
                if (cancelStatus.equals("NO_APPLY_CANCEL")) {
                    cancelText.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                    cancelText.setOnClickListener(clickListener);
                }
            }
            break;
            case "WAIT_SELLER_SEND_GOODS": {
                // Example: WAIT_PROCESS shows the label as 订单取消审核中, and any other unlisted cancel
                // status shows 已取消.
                switch (cancelStatus) {
                    case "NO_APPLY_CANCEL": {
                        statusLayout.setVisibility(View.VISIBLE);
                        cancelText.setVisibility(View.VISIBLE);
                        cancelText.setOnClickListener(clickListener);
                    }
                    break;
                    case "WAIT_PROCESS": {
                        cancelText.setVisibility(View.VISIBLE);
                        statusLayout.setVisibility(View.VISIBLE);
                        // Clearing the listener makes the label plain text in these states.
                        cancelText.setOnClickListener(null);
                        cancelText.setText("订单取消审核中");
                    }
                    break;
                    default: {
                        statusLayout.setVisibility(View.VISIBLE);
                        cancelText.setOnClickListener(null);
                        cancelText.setVisibility(View.VISIBLE);
                        cancelText.setText("已取消");
                    }
                    break;
                }
            }
            break;
            // The contact button and status label appear; the status label got its listener in the
            // constructor.
            case "WAIT_BUYER_CONFIRM_GOODS": {
                Log.d("OrderDetails", "DEAL_WAIT_RECEIVE");
                statusLayout.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
            }
            break;
            case "TRADE_CLOSED_BY_SYSTEM":
            // Closed orders hide the whole bar.
            case "TRADE_CLOSED": {
                statusLayout.setVisibility(View.GONE);
            }
            break;
            case "TRADE_FINISHED": {
                // With hideDetails true, a finished order shows no bar at all.
                if (!hideDetails) {
                    statusLayout.setVisibility(View.VISIBLE);
                    detailButton.setVisibility(View.VISIBLE);
                } else {
                    statusLayout.setVisibility(View.GONE);
                    detailButton.setVisibility(View.GONE);
                }
            }
            break;
            // An unknown trade status shows the bar with every child still hidden from the reset.
            default: {
                statusLayout.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * 恢复视为初始状态
     */
    private void resetViews() {
        statusLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        detailButton.setVisibility(View.GONE);
        contactButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        // Restores the default label because two cancel states overwrite it.
        cancelText.setText("取消订单");
    }

    /**
     * 订单状态
     * @param status 订单状态
     * @return 订单状态名称
     */
    public String getStatusText(String status) {
        String msg;
        // Unknown codes map to 未知; a null status throws NullPointerException.
        switch (status) {
            case "WAIT_BUYER_PAY":
                msg = "待付款";
                break;
            case "WAIT_SELLER_SEND_GOODS":
                msg = "待发货";
                break;
            case "WAIT_BUYER_CONFIRM_GOODS":
                msg = "待收货";
                break;
            case "TRADE_CLOSED_BY_SYSTEM":
            case "TRADE_CLOSED":
                msg = "已关闭";
                break;
            case "TRADE_FINISHED":
                msg = "已完成";
                break;
            default:
                msg = "未知";
                break;
        }
        return msg;
    }

}
