/*
 * Shows a payment result screen and receives the WeChat SDK's payment callback through the same
 * handleIntent path as the plain entry activity. onResp maps the SDK error code to a result posted
 * over EventBus under on_pay_result_callback: 0 for success, 1 for error, 2 for cancel, then
 * closes the activity. Any other code posts nothing and leaves the activity open.
 */
package tv.gallatia.hdvg.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.application.APP;
import cn.welmetix.hdvg.utils.ToastUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the launching Intent to the SDK, which dispatches it to onReq or onResp below.
        wxApi.handleIntent(getIntent(), this);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("支付结果");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("WXPayEntryActivity", "onResponse: " + new Gson().toJson(req));
        ToastUtils.showLong(new Gson().toJson(req));
    }

    @Override
    public void onResp(BaseResp resp) {
        //支付返回结果
        Log.d("WXPayEntryActivity", "PayFinish, errCode = " + resp.errCode + "--->" + new Gson().toJson(resp));
        switch (resp.errCode) {
            case 0://成功
                // Only success pauses the remote service and posts a close event under
                // on_deal_activity_close_callback before the result code is posted.
                APP.pauseRemoteService();
                EventBus.getDefault().post("", "on_deal_activity_close_callback");
                postPayResult(0);
                break;
            case -1://错误
                postPayResult(1);
                break;
            case -2://取消
                postPayResult(2);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the code and then finishes, so each of the three handled outcomes ends the screen.
     */
    private void postPayResult(int code) {
        EventBus.getDefault().post(code, "on_pay_result_callback");
        finish();
    }
}
