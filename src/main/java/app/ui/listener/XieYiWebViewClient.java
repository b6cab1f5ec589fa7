/*
 * WebViewClient whose constructor ignores the activity and whose page-finished hook does nothing,
 * so it keeps no state.
 */
package app.ui.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvatro.kaixing.ui.activity.XieYiActivity;

/** 协议WebView客户端类 */
public class XieYiWebViewClient extends WebViewClient {

    public XieYiWebViewClient(XieYiActivity activity) {}

    @Override
    public void onPageFinished(WebView view, String url) {}
}
