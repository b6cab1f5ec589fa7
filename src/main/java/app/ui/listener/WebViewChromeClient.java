/*
 * Forwards WebView page progress to the activity's handler as a pooled message with the percentage
 * in arg1. It also sets the activity title from the page title.
 */
package app.ui.listener;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selvatro.kaixing.ui.activity.WebViewActivity;

/** WebView浏览器客户端类 */
public class WebViewChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Message msg = Message.obtain();
        msg.arg1 = newProgress;
        WebViewActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles containing "privacy-policy" are replaced with the fixed agreement label before
        // being shown.
        if (title.contains("privacy-policy")) {
            title = "用户协议";
        }
        activity.setTitle(title);
    }
}
