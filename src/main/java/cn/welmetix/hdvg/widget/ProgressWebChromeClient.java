/*
 * Shows a MyWebView page's loading progress on that view's progressBar. At 100 the bar is hidden;
 * below 100 it is shown and set to the current percentage.
 */
package cn.welmetix.hdvg.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {
    final MyWebView webView;

    public ProgressWebChromeClient(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            this.webView.progressBar.setVisibility(View.GONE);
        } else {
            // Re-showing the bar only when hidden makes a page that loads again after finishing
            // bring the bar back.
            if (this.webView.progressBar.getVisibility() == View.GONE) {
                this.webView.progressBar.setVisibility(View.VISIBLE);
            }
            this.webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
