/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves.
 * Written from this app's callers. Nothing goes to Alipay and nothing is paid: pay answers at
 * once with resultStatus 6001 (the user cancelled), in Alipay's result format
 * "resultStatus={..};memo={..};result={..}". Only after a test has called setPaid(true) does it
 * answer 9000 (paid), with the order string as the result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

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
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
