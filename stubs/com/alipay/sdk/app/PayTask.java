/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves.
 * Written from this app's callers. Nothing goes to Alipay and nothing is paid: pay answers at
 * once with resultStatus 6001 (the user cancelled), in Alipay's result format
 * "resultStatus={..};memo={..};result={..}". Only after a test has called setPaid(true) does it
 * answer 9000 (paid), with the order string as the result; Alipay then tells the merchant, as it
 * does, by posting out_trade_no, total_fee and trade_status=TRADE_SUCCESS to the order string's
 * notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: with true, the payments made afterwards are answered as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            notifyMerchant(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }

    private static void notifyMerchant(String orderInfo) {
        String url = field(orderInfo, "notify_url");
        if (url.isEmpty()) {
            return;
        }
        try {
            String body = "out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(field(orderInfo, "total_fee"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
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

    /** A value of the order string, key="value". */
    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        return m.find() ? m.group(1) : "";
    }
}
