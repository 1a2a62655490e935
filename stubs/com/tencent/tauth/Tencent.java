/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves.
 * Written from this app's callers. Nothing goes to QQ: shareToQQ keeps the share's parameters
 * in sharedParams, where a test reads what was shared; the listener is not called, as QQ never
 * answers.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {

    /** The parameters of every share, oldest first. */
    public static final List<Bundle> sharedParams = new CopyOnWriteArrayList<>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        sharedParams.add(new Bundle(params));
    }
}
