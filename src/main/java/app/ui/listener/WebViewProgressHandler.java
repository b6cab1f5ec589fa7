/*
 * Runs on the given looper and drives the activity's progress bar from the percentage in each
 * message's arg1. It does nothing when the bar is absent.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.selvatro.kaixing.ui.activity.WebViewActivity;

/** WebView进度处理器的类 */
public class WebViewProgressHandler extends Handler {

    public final WebViewActivity activity;

    public WebViewProgressHandler(WebViewActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (WebViewActivity.getProgressBar(activity) != null) {
            int visibility = WebViewActivity.getProgressBar(activity).getVisibility();
            // Below 100, the bar is made visible if it was invisible and its progress is updated.
            // At 100 or more it is hidden, so a finished load leaves no bar showing.
            if (msg.arg1 < 100) {
                if (visibility == View.INVISIBLE) {
                    WebViewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
                }
                WebViewActivity.getProgressBar(activity).setProgress(msg.arg1);
            } else {
                WebViewActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
            }
        }
    }
}
