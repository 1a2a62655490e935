/*
 * Shares a link to QQ through the Tencent SDK. The constructor creates a Tencent instance from an
 * app id string and the context. shareToQQ packs the title, summary, target link, image link and a
 * fixed app name into a Bundle and hands it to tencent.shareToQQ with a new QqShareListener.
 */
package cn.welmetix.hdvg.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.welmetix.hdvg.listener.QqShareListener;

import com.tencent.tauth.Tencent;

public class QqShare {

    private Tencent tencent;

    public QqShare(Context context) {
        initTencent(context);
    }

    private void initTencent(Context context) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public void shareToQQ(Context context, String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        if (!imageUrl.isEmpty() && imageUrl.startsWith("https://")) {
            imageUrl = imageUrl.replaceAll("https://", "http://");
            params.putString("imageUrl", imageUrl);
        } else {
            params.putString("imageUrl", imageUrl);
        }
        params.putString("appName", "示例商城");
        // context must be an Activity, since it is cast before the call.
        tencent.shareToQQ((Activity) context, params, new QqShareListener());
    }
}
