/*
 * Shows a fixed policy page in a WebView under a custom header whose back image closes the screen.
 * Unlike the other screens here, it extends AppCompatActivity and sets its own layout. onCreate
 * configures the WebView settings and installs a plain chrome client. It also installs an
 * XieYiWebViewClient that receives this activity, then sets the title and loads the page. onClick
 * reacts only to the back image.
 */
package com.selvatro.kaixing.ui.activity;

import android.support.v7.app.AppCompatActivity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.kaixing.R;

import app.ui.listener.XieYiWebViewClient;

import java.lang.reflect.Method;

public class XieYiActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView head_backImg;
    public TextView titleTxt;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        head_backImg = findViewById(R.id.head_backImg1);
        // The activity itself is the click listener, so onClick dispatches by view id.
        head_backImg.setOnClickListener(this);
        LinearLayout head_bj = findViewById(R.id.head_bj);
        titleTxt = findViewById(R.id.titleTxt);
        ImageView moreImg = findViewById(R.id.moreImg);
        LinearLayout rightLayout = findViewById(R.id.rightLayout);
        LinearLayout layout_bj = findViewById(R.id.layout_bj);
        webView = findViewById(R.id.common_web_view);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Guarded so that this setting is applied only on Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        //webview背景设为透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        //解决部分允许访问文件的能力
        try {

            // The setter is looked up by name through reflection and invoked with true. Any
            // exception from the lookup or the invocation is caught and printed, so page setup
            // continues either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);


        // html中的一些html做复杂操作，如：alert需要更改android的client(根据不同网页进行不同的需求）
        webView.setWebChromeClient(new WebChromeClient());

        //设置混合模型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setter is only called from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.LOAD_NORMAL);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置缓存
        webSettings.setAppCacheEnabled(true);
        // Even with the app cache enabled, this cache mode loads the page from the network each
        // time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Installed after the chrome client and before loadUrl, so the first page load already
        // goes through this client.
        webView.setWebViewClient(new XieYiWebViewClient(XieYiActivity.this));
        titleTxt.setText("用户保密协议");
        // The address is fixed; no Intent extra changes which page this screen shows.
        webView.loadUrl("http://app.policy-portal.example/html/finance/privacy-policy.html");


    }

    // 设置点击事件
    @Override
    public void onClick(View view) {
        // Only the back image is handled; clicks from any other view fall to the default branch
        // and do nothing.
        switch (view.getId()) {
            case R.id.head_backImg1:
                XieYiActivity.this.finish();


                break;
            default:
                break;
        }
    }


}
