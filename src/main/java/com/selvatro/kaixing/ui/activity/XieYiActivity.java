package com.selvatro.kaixing.ui.activity;

import android.support.v7.app.AppCompatActivity;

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
        head_backImg = (ImageView) findViewById(R.id.head_backImg1);
        head_backImg.setOnClickListener(this);
        LinearLayout head_bj = (LinearLayout) findViewById(R.id.head_bj);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        ImageView moreImg = (ImageView) findViewById(R.id.moreImg);
        LinearLayout left_layout = (LinearLayout) findViewById(R.id.rightLayout);
        LinearLayout layout_bj = (LinearLayout) findViewById(R.id.layout_bj);
        webView = (WebView) findViewById(R.id.common_web_view);

        WebSettings mWebSettings = webView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);
        //允许访问文件
        mWebSettings.setAllowFileAccess(true);
        //隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);
        //设置出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        //支持缩放
        mWebSettings.setSupportZoom(true);
        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        //启用数据库
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        //webview背景设为透明
        webView.setBackgroundColor(0);
        //解决部分允许访问文件的能力
        try {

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

        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        // 启用DOM存储
        mWebSettings.setDomStorageEnabled(true);


        // html中的一些html做复杂操作，如：alert需要更改android的client(根据不同网页进行不同的需求）
        webView.setWebChromeClient(new WebChromeClient());

        //设置混合模型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.LOAD_NORMAL);
        }
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setWebViewClient(new XieYiWebViewClient(XieYiActivity.this));
        titleTxt.setText("用户保密协议");
        webView.loadUrl("http://app.policy-portal.example/html/finance/privacy-policy.html");


    }

    // 设置点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_backImg1:
                XieYiActivity.this.finish();


                break;
            default:
                break;
        }
    }


}
