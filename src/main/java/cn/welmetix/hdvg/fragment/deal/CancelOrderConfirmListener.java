/*
 * Positive button of the final cancel confirmation. It sends cancelTrade with the order number,
 * reason key and remark captured when the reason form was submitted, and the fragment's
 * CancelOrderCallback receives the reply.
 */
package cn.welmetix.hdvg.fragment.deal;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener{
    final DealFragment self;
    final String orderNo;
    final String reason;
    final String remark;

    CancelOrderConfirmListener(DealFragment fragment, String orderNo, String reason, String remark){
        this.self = fragment;
        this.orderNo = orderNo;
        this.reason = reason;
        this.remark = remark;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        self.dealRepository.cancelTrade(orderNo, reason, remark, this, self.cancelReasonCallback);
    }
}
