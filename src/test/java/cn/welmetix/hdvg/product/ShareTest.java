/*
 * Drives the product page's share dialog and checks what reaches each share target: WeChat
 * requests for chat and Moments, the QQ share bundle, and the system chooser Intent. Each share
 * test opens product 301 and goes through share(), which taps the share icon, picks a target in
 * the newest dialog and checks that the dialog closed. WeChat requests and QQ parameters are read
 * from lists on WXAPIFactory and Tencent, newest last, so the assertions look only at the last
 * entry. One more test starts the WeChat entry screen with an answer Intent and expects it to
 * finish.
 */
package cn.welmetix.hdvg.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.activity.ProDetailsActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import tv.gallatia.hdvg.R;
import tv.gallatia.hdvg.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareTest extends ProductTestBase {

    private static final String URL = "https://www.shop.example/wap/item.html?item_id=301";

    /**
     * Relies on the share dialog being the latest dialog: if another dialog opened after it, the
     * target would be looked up in the wrong one. Pending work runs before the dismissal check so
     * the click's effects have landed.
     */
    private Dialog share(ProDetailsActivity activity, int target) {
        click(activity, R.id.iv_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private static SendMessageToWX.Req lastWeChatRequest() {
        // Takes the last element, so it fails with an index of -1 if no request was sent.
        return (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the cached picture as the start command's host does
    public void theProductIsSharedToAWeChatChatAndToMoments() {
        ProDetailsActivity activity = openProduct("301");
        // The picture the page shows lands in the image loader's disk cache; that file is the thumbnail.
        await(() -> ImageLoader.getInstance().getDiskCache().get(server.address() + "/img/item-301.png") != null);
        // The count is taken after the thumbnail file exists, so the chat share can build its
        // picture, and before sharing, so the final check proves exactly two requests came from
        // these two shares.
        int before = WXAPIFactory.sentRequests.size();
        share(activity, R.id.share_wechat_tv);
        SendMessageToWX.Req chat = lastWeChatRequest();
        // In the WeChat SDK, scene 0 is a chat and scene 1 is Moments, which the second share
        // checks.
        assertEquals(0, chat.scene);
        assertEquals("每日坚果混合装", chat.message.title);
        assertEquals(URL, chat.message.mediaObject.webpageUrl);
        assertEquals(150, chat.message.thumbImage.getWidth());
        assertEquals(150, chat.message.thumbImage.getHeight());

        share(activity, R.id.share_moment_tv);
        assertEquals(1, lastWeChatRequest().scene);
        assertEquals(before + 2, WXAPIFactory.sentRequests.size());
    }

    @Test
    public void weChatsAnswerIsTakenAndTheEntryScreenCloses() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        answer.putExtra("stand_in_wxapi_errcode", 0);
        assertTrue(start(WXEntryActivity.class, answer).isFinishing());
    }

    @Test
    public void theProductIsSharedToQq() {
        ProDetailsActivity activity = openProduct("301");
        share(activity, R.id.share_qq_tv);
        Bundle params = Tencent.sharedParams.get(Tencent.sharedParams.size() - 1);
        assertEquals("每日坚果混合装", params.getString("title"));
        assertEquals(URL, params.getString("targetUrl"));
        // Only the suffix is checked because the image URL starts with the server's address, which
        // is not fixed.
        assertTrue(params.getString("imageUrl").endsWith("/img/item-301.png"));
    }

    @Test
    public void moreSharesTheTextThroughTheSystemChooser() {
        ProDetailsActivity activity = openProduct("301");
        share(activity, R.id.share_more_tv);
        // The chooser wraps the real ACTION_SEND Intent in its EXTRA_INTENT extra, which is
        // unpacked next.
        Intent chooser = started(activity, null);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
    }
}
