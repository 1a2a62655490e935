/*
 * Loads one order's details into OrderDetailsActivity. It stores logistics and status, renders
 * contact, products and prices, then sets the bottom buttons through statusHelper from status,
 * cancel status and evaluation flag. A failed response or null data changes nothing on screen, and
 * exceptions go to ErrorHandler.
 */
package cn.welmetix.hdvg.activity;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.order.orderdetails.OrderDetailWrapper;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

/**
 * 获取到订单详情信息
 */
class OrderDetailCallback extends ResponseCallback<BaseResponse<OrderDetailWrapper>> {

    final OrderDetailsActivity activity;

    OrderDetailCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(com.squareup.okhttp.Request request) {
        activity.showLoading();
    }

    @Override
    public void onError(com.squareup.okhttp.Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<OrderDetailWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            OrderDetailWrapper detail = response.getData();
            // Logistics are kept on the activity rather than shown here.
            activity.logistics = detail.getLogistics();
            activity.setOrderStatus(detail.getStatus());


            activity.showContact(detail.getReceiverName()
                    , detail.getReceiverMobile(), detail.getAddress());
            activity.showProducts(detail.getPros());
            // Arguments go in order: total, shipment, discount, then the amount paid.
            activity.showPrices(detail.getTotalPrice(), detail.getShipment()
                    , detail.getDiscountPrice(), detail.getPayPrice());
            //显示底部按钮
            activity.statusHelper.updateStatus(detail.getStatus(), detail.getCancelStatus()
                    , detail.isEvaluate());
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
