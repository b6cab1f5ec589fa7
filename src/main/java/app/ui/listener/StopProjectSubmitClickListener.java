/*
 * Validates the stop-project form before asking for confirmation. Two checks run in order: a
 * reason must be picked (index not -1), then the reason text must be non-empty. Only when both
 * pass is the confirm dialog shown.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.StopProjectActivity;

/** 停止项目提交点击监听器的类 */
public class StopProjectSubmitClickListener implements View.OnClickListener {

    public final StopProjectActivity activity;

    public StopProjectSubmitClickListener(StopProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StopProjectActivity.getReasonIndex(activity) == -1) {
            Toast.makeText(activity, "选择终止原因", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(StopProjectActivity.getReasonEdit(activity).getText().toString())) {
            Toast.makeText(activity, "输入终止原因", Toast.LENGTH_SHORT).show();
        } else {
            activity.showConfirmDialog();
        }
    }
}
