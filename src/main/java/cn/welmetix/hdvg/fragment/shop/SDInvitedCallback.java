/*
 * Fills ShopDataInvitedFragChild with visitor data, with loadingDialog shown in onStart and
 * dismissed in onFinish. A successful body with a non-null list sets the table adapter, the
 * visitor and read totals, and two chart series. Each entry yields one visitor point, one click
 * point and one date label, and drawChart receives all three together.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.InvitedAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.SDInvitedEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 店铺访客数据请求回调
 */
class SDInvitedCallback extends ResponseCallback<BaseResponse<SDInvitedEntityWrapper>> {

    final ShopDataInvitedFragChild child;

    SDInvitedCallback(ShopDataInvitedFragChild child) {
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
    public void onSuccess(BaseResponse<SDInvitedEntityWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            SDInvitedEntityWrapper body = response.getData();
            // 更新表格
            List<SDInvitedEntityWrapper.SDInvitedEntity> invited = response.getData().getList();
            // Only null is checked, so an empty list still replaces the table adapter and totals
            // and calls drawChart with no new points.
            if (invited != null) {
                child.recyclerView.setAdapter(new InvitedAdapter(invited, child.viewType));
                child.invitedCountText.setText(String.valueOf(body.getAllvisitor()));
                child.clickCountText.setText(String.valueOf(body.getAllread()));

                // 装载chart数据
                for (int i = 0; i < invited.size(); i++) {
                    // A day's visitor value sums shop-page and item-page visitors, e.g. 3 + 5
                    // gives 8.0f. The click value below sums the two read counts the same way.
                    child.invitedValues.add((float) (invited.get(i).getShoppagefangke() + invited.get(i).getItempagefangke()));
                    child.clickValues.add((float) (invited.get(i).getShoppagetread() + invited.get(i).getItempagetread()));
                    // create_time is in seconds; multiplying by 1000L converts it to milliseconds
                    // as a long before formatting.
                    child.dateLabels.add(DateUtils.formatTime(invited.get(i).getCreate_time() * 1000L, DateUtils.monthDayFormat));
                }
                child.drawChart(child.dateLabels, child.invitedValues, child.clickValues);
            }
        }
    }

    @Override
    public void onFinish() {
        child.loadingDialog.dismiss();
    }
}
