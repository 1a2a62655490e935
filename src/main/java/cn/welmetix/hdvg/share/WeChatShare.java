package cn.welmetix.hdvg.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.welmetix.hdvg.application.APP;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import tv.gallatia.hdvg.R;

/**
 * Sends a webpage message, made of a link, a title, a description and a thumbnail, to WeChat.
 */
public class WeChatShare {

    private IWXAPI api;
    private Context context;

    public WeChatShare(Context context) {
        initApi(context);
    }

    private void initApi(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareToWeChat(String url, String title, String description, String thumbUrl, final int scene) {
        if (!api.isWXAppInstalled()) {
            // Uses the application context, so this toast does not depend on the context passed
            // in.
            Toast.makeText(APP.appContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
        mediaMessage.title = title;
        mediaMessage.description = description;
        // A null thumbUrl throws here, so setThumbnail never gets null from this path. An empty
        // one falls back to the launcher icon.
        if (thumbUrl.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            mediaMessage.setThumbImage(bitmap);
        } else {
            setThumbnail(mediaMessage, thumbUrl);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a transaction id taken from the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // 0 shares to a chat, anything else to moments
        req.scene = scene == 0 ? 0 : 1;
        api.sendReq(req);
    }

    private void setThumbnail(WXMediaMessage mediaMessage, String thumbUrl) {
        if (thumbUrl != null && !"".equals(thumbUrl)) {
            // thumbUrl is read as a local file path, not fetched as a URL. If the file is missing
            // or cannot be decoded, decodeFile returns null and the launcher icon is used instead.
            // A decoded file is always scaled to 150x150, whatever the aspect ratio.
            Bitmap bitmap = BitmapFactory.decodeFile(thumbUrl);
            if (bitmap == null) {
                mediaMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            } else {
                mediaMessage.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
            }
        }
    }
}
