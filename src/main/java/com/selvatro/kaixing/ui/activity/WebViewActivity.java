/*
 * Loads a web page whose address arrives in the Intent extra "url", with a progress bar. Static
 * getters expose the progress bar and a main-looper handler to any code holding this activity,
 * such as the chrome client that is built with it.
 */
package com.selvatro.kaixing.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selvatro.kaixing.R;

import app.base.BaseActivity;
import app.ui.listener.WebViewProgressHandler;
import app.ui.listener.WebViewChromeClient;

public class WebViewActivity extends BaseActivity {

    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Created with the main looper, so the messages it handles run on the UI thread; the handler
     * exists even when no page is loaded.
     */
    public Handler handler = new WebViewProgressHandler(WebViewActivity.this, Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // With a null or empty url nothing is looked up or loaded, so webView and progressBar stay
        // null.
        if (!TextUtils.isEmpty(url)) {
            webView = findViewById(R.id.wv_main);
            progressBar = findViewById(R.id.pb_loading);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Pages are always fetched from the network rather than from the cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setBlockNetworkImage(false);
            // A plain WebViewClient keeps link navigation inside this view instead of handing it
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebViewChromeClient(WebViewActivity.this));
            webView.loadUrl(url);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // url 为空时 webView 未创建
        if (webView != null) {
            // Releases the view's resources once the activity is going away.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }


    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static Handler getHandler(WebViewActivity activity) {
        return  activity.handler;
    }
}
