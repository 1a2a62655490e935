/*
 * Keeps link navigation inside FmProDetailsBottom's WebView and shows the fragment's loading bar
 * from the start of each page until it finishes.
 */
package cn.welmetix.hdvg.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProDetailsWebViewClient extends WebViewClient {

    final FmProDetailsBottom fragment;

    ProDetailsWebViewClient(FmProDetailsBottom fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of passing it to another
        // app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.loadingBar.setVisibility(View.GONE);
    }
}
