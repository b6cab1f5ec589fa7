/*
 * Click handler that closes the stop-project screen by finishing its activity, without sending any
 * request.
 */
package app.ui.listener;

import android.view.View;

import com.selvatro.kaixing.ui.activity.StopProjectActivity;

/** 停止项目关闭点击监听器类 */
public class StopProjectCloseClickListener implements View.OnClickListener {

    public final StopProjectActivity activity;

    public StopProjectCloseClickListener(StopProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
