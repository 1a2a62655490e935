/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves.
 * Written from this app's callers. Nothing goes to WeChat: WeChat counts as installed, and every
 * request the app sends is kept in sentRequests, where a test reads what was shared. A pay
 * request is never paid: it gets no answer, unless a test has called setPaid(true); then WeChat
 * tells the merchant (a POST of prepay_id, total_fee and result_code=SUCCESS to the notify URL the
 * merchant's server gave with that prepay id through registerPrepay, as WeChat's unified order
 * does) and the app's <package>.wxapi.WXPayEntryActivity is started with an intent whose
 * handleIntent answers errCode 0 (paid).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    /** Every request sent through any IWXAPI, oldest first. */
    public static final List<BaseReq> sentRequests = new CopyOnWriteArrayList<>();

    private static final String EXTRA_ERR_CODE = "stand_in_wxapi_errcode";
    private static final String EXTRA_TRANSACTION = "stand_in_wxapi_transaction";

    private static volatile boolean paid;

    /** Per prepay id: where WeChat notifies the merchant, and the amount. */
    private static final Map<String, String[]> prepays = new ConcurrentHashMap<>();

    /** For the merchant's (stand-in) server: the unified order of a prepay id, with its notify URL. */
    public static void registerPrepay(String prepayId, String notifyUrl, String totalFee) {
        prepays.put(prepayId, new String[]{notifyUrl, totalFee});
    }

    /** For tests only: with true, the pay requests sent afterwards are answered as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            sentRequests.add(req);
            if (req instanceof PayReq && paid) {
                notifyMerchant(((PayReq) req).prepayId);
                Intent answer = new Intent();
                answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra(EXTRA_ERR_CODE, 0);
                answer.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }

    /** Posts the payment notification on a worker thread and waits for it, as the merchant hears of it first. */
    private static void notifyMerchant(String prepayId) {
        final String[] prepay = prepayId == null ? null : prepays.get(prepayId);
        if (prepay == null) {
            return;
        }
        final String body;
        try {
            body = "prepay_id=" + URLEncoder.encode(prepayId, "UTF-8") + "&total_fee="
                    + URLEncoder.encode(prepay[1], "UTF-8") + "&result_code=SUCCESS";
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        Thread post = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(prepay[0]).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // the merchant is unreachable: the payment stays unknown to it
                }
            }
        });
        post.start();
        try {
            post.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
