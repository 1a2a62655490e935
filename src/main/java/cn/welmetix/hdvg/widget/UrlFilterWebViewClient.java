/*
 * WebViewClient for a MyWebView that loads every followed link itself with an extra request
 * header. It also stops pages whose URLs match set substring patterns. shouldOverrideUrlLoading
 * starts the load and then passes the URL to MyWebView.handleUrl. onPageStarted then halts any
 * page matching a filter, and both page events are logged.
 */
package cn.welmetix.hdvg.widget;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public class UrlFilterWebViewClient extends WebViewClient {
    final MyWebView webView;

    public UrlFilterWebViewClient(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d("MyWebViewClient", "onPageStarted==>" + url);
        // Plain substring tests on the whole URL, checked in order. For example,
        // item.html?item_id=7 with no & is stopped. item.html?item_id=7&x=1 is stopped only if it
        // also contains atype.
        if (url.contains("atype") && url.contains("aproId")) {
            view.stopLoading();
        } else if (url.contains("atype=5") && url.contains("catId")) {
            view.stopLoading();
        } else if (url.contains("listGive.html?atype=9")) {
            view.stopLoading();
        } else if (url.contains("item.html?item_id=") && (!url.contains("&"))) {
            view.stopLoading();
        } else if (url.contains("item.html?item_id=") && (url.contains("atype"))) {
            view.stopLoading();
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("MyWebViewClient", "onPageFinished==>" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final HashMap<String, String> header = new HashMap<>();
        header.put("User-HDVG", "android");
        // Loading the URL here and returning true cancels the WebView's own navigation. As a
        // result, every link followed through this callback carries the User-HDVG: android header.
        view.loadUrl(url, header);
        // handleUrl runs after the new load has been started.
        webView.handleUrl(view, url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The default result lets the WebView fetch the resource normally.
        return super.shouldInterceptRequest(view, request);
    }
}
