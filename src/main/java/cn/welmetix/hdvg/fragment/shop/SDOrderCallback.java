/*
 * Fills ShopDataOrderFragChild with order data, with loadingDialog shown in onStart and dismissed
 * in onFinish. A successful body sets the total order count, a table of current orders and a daily
 * order chart. The table and the chart come from two separate lists, orderList and tOrderList, so
 * either can be empty while the other is still shown.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.OrderAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.SDOrderEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 店铺订单数据请求回调
 */
class SDOrderCallback extends ResponseCallback<BaseResponse<SDOrderEntityWrapper>> {

    final ShopDataOrderFragChild child;

    SDOrderCallback(ShopDataOrderFragChild child) {
        this.child = child;
    }

    @Override
    public void onStart(Request request) {
        child.loadingDialog.show();
    }

    @Override
    public void onError(Request request, Exception e) {
        ErrorHandler.handleException(e);
    }

    @Override
    public void onSuccess(BaseResponse<SDOrderEntityWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            SDOrderEntityWrapper body = response.getData();
            // 更新table项 总订单数和当前时间的订单列表
            child.orderCountText.setText(String.valueOf(body.getAllOrderCount()));
            List<SDOrderEntityWrapper.Order> orders = body.getOrderList();
            // An empty or null orderList leaves the previous table adapter in place and only
            // toasts; the count text above has already been updated.
            if (orders != null && orders.size() > 0) {
                child.recyclerView.setAdapter(new OrderAdapter(child.context, orders));
            } else {
                ToastUtils.showShort("暂无相关数据");
            }

            // 更新图表
            List<SDOrderEntityWrapper.TOrder> tOrders = body.gettOrderList();
            // An empty tOrderList skips drawChart entirely and shows no toast.
            if (tOrders != null && tOrders.size() > 0) {
                for (int i = 0; i < tOrders.size(); i++) {
                    SDOrderEntityWrapper.TOrder order = tOrders.get(i);
                    // Points are appended to orderValues and dateLabels. Nothing here clears them
                    // first.
                    child.orderValues.add((float) order.getTorder());
                    // createTime in seconds times 1000L gives milliseconds as a long, e.g. 86,400
                    // s becomes 86,400,000 ms.
                    child.dateLabels.add(DateUtils.formatTime(order.getCreateTime() * 1000L, DateUtils.monthDayFormat));
                }
                child.drawChart(child.dateLabels, child.orderValues);
            }
        }
    }

    @Override
    public void onFinish() {
        child.loadingDialog.dismiss();
    }
}
