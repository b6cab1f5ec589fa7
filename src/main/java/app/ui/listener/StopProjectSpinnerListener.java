/*
 * Records which stop reason is picked in the spinner, stored on the activity as a zero-based
 * index.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvatro.kaixing.ui.activity.StopProjectActivity;

/** 停止项目选择监听器的类 */
public class StopProjectSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final StopProjectActivity activity;

    public StopProjectSpinnerListener(StopProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is a placeholder and is ignored, so the stored index is the position minus
        // one. For example, position 2 stores 1.
        if (position == 0) {
            return;
        }
        StopProjectActivity.setReasonIndex(activity, position - 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
