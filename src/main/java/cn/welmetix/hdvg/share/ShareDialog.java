/*
 * Shows a bottom sheet of four share targets and sends the stored share data to the one tapped.
 * The constructor stores the title, description, link, thumbnail, image link and plain text. It
 * then inflates the sheet, wires each target to onClick and docks the window full width at the
 * bottom. A tap dismisses the dialog and creates a fresh WeChatShare or QqShare for that one
 * share, or opens the system chooser with the text alone.
 */
package cn.welmetix.hdvg.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.ShareCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String description;
    private String url;
    /**
     * thumbUrl goes only to WeChat, where WeChatShare reads it as a local file path; imageUrl goes
     * only to QQ.
     */
    private String thumbUrl;
    private String shareText;
    private String imageUrl;
    private Context context;

    public ShareDialog(Context context, int themeResId, String title, String description, String url,
                       String thumbUrl, String imageUrl, String shareText) {
        super(context, themeResId);
        setShareData(title, description, url, thumbUrl, imageUrl, shareText);
        initView(context);
    }

    private void setShareData(String title, String description, String url, String thumbUrl, String imageUrl, String shareText) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
    }

    private void initView(Context context) {
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.share_bottom_dialog_view, null);
        TextView shareMomentTv = (TextView) view.findViewById(R.id.share_moment_tv);
        TextView shareWeChatTv = (TextView) view.findViewById(R.id.share_wechat_tv);
        TextView shareQqTv = (TextView) view.findViewById(R.id.share_qq_tv);
        TextView shareMoreTv = (TextView) view.findViewById(R.id.share_more_tv);
        shareMomentTv.setOnClickListener(this);
        shareWeChatTv.setOnClickListener(this);
        shareQqTv.setOnClickListener(this);
        shareMoreTv.setOnClickListener(this);

        setContentView(view);
        setCancelable(true);

        // Set after setContentView so the window spans the full width, is as tall as its content,
        // and sits at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatch, so the sheet closes whichever target is tapped, including the
        // chooser.
        dismiss();
        switch (v.getId()) {
            case R.id.share_moment_tv:
                WeChatShare weChatMoment = new WeChatShare(context);
                // Scene 1 goes to moments, because WeChatShare sends any non-zero scene there.
                weChatMoment.shareToWeChat(url, title, description, thumbUrl, 1);
                break;
            case R.id.share_wechat_tv:
                WeChatShare weChatShare = new WeChatShare(context);
                // Scene 0 sends to a single chat.
                weChatShare.shareToWeChat(url, title, description, thumbUrl, 0);
                break;
            case R.id.share_qq_tv:
                QqShare qqShare = new QqShare(context);
                // QQ receives the link as targetUrl and gets imageUrl rather than the thumbnail.
                qqShare.shareToQQ(context, title, description, url, imageUrl);
                break;
            case R.id.share_more_tv:
                shareMore();
                break;
        }
    }

    private void shareMore() {
        // Only shareText is shared here, as plain text; context must be an Activity for the cast.
        ShareCompat.IntentBuilder.from((Activity) context).setChooserTitle("分享：").setText(shareText).setType("text/plain").startChooser();
    }
}
