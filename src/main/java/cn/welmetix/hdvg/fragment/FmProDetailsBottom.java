/*
 * Hosts a WebView with JavaScript and DOM storage enabled, and loads a caller-supplied URL into it
 * once through loadUrl. The host must call loadUrl after onViewCreated, since that is when webView
 * is assigned. onDestroy stops, destroys and drops the WebView.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import cn.welmetix.hdvg.widget.NoScrollWebView;

import tv.gallatia.hdvg.R;

public class FmProDetailsBottom extends BaseFragment {

    private NoScrollWebView webView;
    /**
     * Set after the first load. Later loadUrl calls are ignored, so the page is never replaced
     * within this instance.
     */
    private boolean pageLoaded;
    ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static FmProDetailsBottom newInstance() {
        Bundle bundle = new Bundle();
        FmProDetailsBottom fragment = new FmProDetailsBottom();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_pro_details_bottom, container, false);
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        initViews(fragmentView);
    }

    private void initViews(View fragmentView) {
        loadingBar = (ProgressBar) fragmentView.findViewById(R.id.pb_loading);
        webView = (NoScrollWebView) fragmentView.findViewById(R.id.wv);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ProDetailsWebViewClient(this));
    }

    public void loadUrl(String url) {
        if (!pageLoaded) {
            webView.loadUrl(url);
            pageLoaded = true;
        }
    }

    /**
     * The null check makes repeated calls harmless. Once this has run, webView is null.
     */
    private void applyAnimations() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Fragment销毁
     */
    @Override
    public void onDestroy() {
        // The WebView is released after super.onDestroy() returns.
        super.onDestroy();
        applyAnimations();
    }
}
