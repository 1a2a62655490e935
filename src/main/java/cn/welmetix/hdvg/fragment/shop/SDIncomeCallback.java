/*
 * Fills ShopDataIncomeFragChild with store turnover. loadingDialog is shown in onStart and
 * dismissed in onFinish. A successful body sets the total income text, a table adapter and the
 * chart series, all from one income list with one chart point per entry. A missing body or an
 * empty list only shows a no-data toast.
 */
package cn.welmetix.hdvg.fragment.shop;

import cn.welmetix.hdvg.adapter.shop.IncomeAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.shop.SDIncomeEntityWrapper;
import cn.welmetix.hdvg.utils.DateUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ErrorHandler;
import cn.welmetix.hdvg.utils.okhttp.callback.ResponseCallback;

import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 店铺营业额请求回调
 */
class SDIncomeCallback extends ResponseCallback<BaseResponse<SDIncomeEntityWrapper>> {

    final ShopDataIncomeFragChild child;

    SDIncomeCallback(ShopDataIncomeFragChild child) {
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
    public void onSuccess(BaseResponse<SDIncomeEntityWrapper> response) {
        if (response.isSuccess() && response.getData() != null) {
            SDIncomeEntityWrapper body = response.getData();
            // 更新table
            child.incomeText.setText(String.valueOf(body.getTotalIncome()));
            List<SDIncomeEntityWrapper.InComeEntity> incomes = body.getIncomeList();
            if (incomes != null && incomes.size() > 0) {
                child.recyclerView.setAdapter(new IncomeAdapter(child.context, incomes));

                // 装载chart数据
                for (int i = 0; i < incomes.size(); i++) {
                    child.incomeValues.add((float) incomes.get(i).getTodayIncome());
                    // getTime is in seconds and is scaled to milliseconds. The 1000L makes the
                    // product a long: 3,000,000 s gives 3,000,000,000 ms, past the int maximum of
                    // 2,147,483,647.
                    child.dateLabels.add(DateUtils.formatTime(incomes.get(i).getTime() * 1000L, DateUtils.monthDayFormat));
                }
                child.drawChart(child.dateLabels, child.incomeValues);
            } else {
                ToastUtils.showShort("暂无相关数据");
            }
        } else {
            ToastUtils.showShort("暂无相关数据");
        }
    }

    @Override
    public void onFinish() {
        child.loadingDialog.dismiss();
    }
}
