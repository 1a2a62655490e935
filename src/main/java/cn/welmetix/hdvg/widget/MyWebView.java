/*
 * A WebView with a thin horizontal progress bar pinned to the visible top, fixed settings
 * (JavaScript on, zoom off, default caching, wide viewport) and its own WebViewClient and
 * WebChromeClient, each given this view. handleUrl turns a link's query parameters into app
 * navigation. An atype parameter selects an action in handleAction, and a bare item.html?item_id
 * link is treated as a product link. Action 9 goes to the listener set through
 * setOnActionListener.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.util.Map;

import me.zhanghai.android.materialprogressbar.HorizontalProgressDrawable;

import org.simple.eventbus.EventBus;

import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.StringUtils;
import tv.gallatia.hdvg.R;

@SuppressWarnings("deprecation")
public class MyWebView extends WebView {

    private Context context;
    private SimpleCallback actionListener;

    /**
     * Overlay child, full width and 10px tall, placed with AbsoluteLayout params that
     * onScrollChanged moves.
     */
    ProgressBar progressBar;

    public void setOnActionListener(SimpleCallback listener) {
        this.actionListener = listener;
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 初始化进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        HorizontalProgressDrawable drawable = new HorizontalProgressDrawable(context);
        drawable.setShowTrack(true);
        drawable.setUseIntrinsicPadding(false);
        drawable.setTint(getResources().getColor(R.color.red_light));
        progressBar.setProgressDrawable(drawable);
        // The bar is added only at runtime, not in the layout editor preview.
        if (!isInEditMode()) {
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
            addView(progressBar);
        }

        configureSettings();
        setWebChromeClient(new ProgressWebChromeClient(this));
    }

    private void configureSettings() {
        getSettings().setSupportZoom(false);// 禁止缩放
        getSettings().setAppCacheEnabled(true);// 使用缓存
        getSettings().setBuiltInZoomControls(false);// 内置缩放控制
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 使用默认缓存方式
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setAllowContentAccess(true);
        // 自适应屏幕
        getSettings().setLoadWithOverviewMode(true);
        
        setWebViewClient(new UrlFilterWebViewClient(this));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 根据url参数判断类型并处理
     */
    final void handleUrl(WebView view, String url) {
        // With no '?' in the URL, indexOf returns -1 and the whole URL is taken as the query
        // string.
        String queryStr = url.substring(url.indexOf("?") + 1); // 截取查询字符串
        Log.d("webview", "params==>" + StringUtils.parseQueryString(queryStr));
        Map<String, String> params = StringUtils.parseQueryString(queryStr);
        int type;

        // 根据参数类型做不同的处理
        if (params.get("atype") != null) {

            // A non-numeric atype makes Integer.valueOf throw NumberFormatException.
            type = Integer.valueOf(params.get("atype"));
            Log.d("webview", "type==>" + type);
            handleAction(type, url, view, params);

        } else {

            // Only a single-parameter product URL is intercepted: e.g. item.html?item_id=123
            // yields aproId 123, the text after the first '='. It is opened as action 1, and the
            // URL is then posted on EventBus with the tag exit.
            if (!url.contains("&") && url.contains("item.html?item_id")) {
                // 商品页拦截
                params.put("aproId", url.substring(url.indexOf("=") + 1, url.length()));
                handleAction(1, url, view, params);
                EventBus.getDefault().post(url, "exit");
            }

        }
    }

    /**
     * 根据type 和webview链接参数做相应的处理
     */
    private void handleAction(int type, String url, WebView view, Map<String, String> params) {
        switch (type) {
        case 1:
            if (params != null) {
                // Loading is stopped first; aproId wins over item_id, and if both are empty
                // nothing opens though the page stays stopped.
                view.stopLoading();
                String proId = params.get("aproId") == null ? "" : params.get("aproId");
                String itemId = params.get("item_id") == null ? "" : params.get("item_id");
                String shopId = params.get("shopId") == null ? "" : params.get("shopId");
                String tagId = params.get("tagId") == null ? "" : params.get("tagId");

                if (!proId.isEmpty()) {
                    IntentUtils.openProductDetails(context, proId, shopId, tagId);
                } else if (!itemId.isEmpty()) {
                    IntentUtils.openProductDetails(context, itemId, shopId, tagId);
                }
            }
            break;

        case 3:
            // A missing keyword or activity id is passed on as an empty string instead of skipping
            // the action.
            IntentUtils.openSearchResult(context, params.get("akeyword") == null ? "" : params.get("akeyword"));
            break;

        case 4:
            IntentUtils.openActivityDetail(context, params.get("aactivityId") == null ? "" : params.get("aactivityId"));
            break;

        case 5:
            if (params != null) {
                // Category search runs only when cat_id is present.
                String cat_id = params.get("cat_id");
                if (cat_id != null) {
                    IntentUtils.openSearchResultByClass(context, "", cat_id);
                }
            }
            break;
        case 6:
            IntentUtils.openMainActivity(context, 1);
            break;

        case 9:
            if (actionListener != null) {
                actionListener.onCallback();
            }
            break;

        case 10:
            view.stopLoading();
            IntentUtils.openLogin(context);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting the bar's position to the current scroll offsets keeps it at the visible
        // top-left as the content scrolls.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
