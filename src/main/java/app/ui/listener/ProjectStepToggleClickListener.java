/*
 * Switches a project between two states based on its current status string. One status sends a
 * request through presenter.getZanting and the other through presenter.getChongXinKaishi, each
 * with the same userId and projectId map.
 */
package app.ui.listener;

import android.view.View;

import com.selvatro.kaixing.ui.activity.ProjectStepActivity;

import java.util.HashMap;
import java.util.Map;

/** 项目步骤切换点击监听器 */
public class ProjectStepToggleClickListener implements View.OnClickListener {

    public final ProjectStepActivity activity;

    public ProjectStepToggleClickListener(ProjectStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The status is compared with two fixed labels. Any other status makes the click do
        // nothing.
        if ("已接单".equals(ProjectStepActivity.getStatus(activity))) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", ProjectStepActivity.getUser(activity).getUserId());
            params.put("projectId", ProjectStepActivity.getProjectId(activity));
            activity.presenter.getZanting(params);
        } else if ("已暂停".equals(ProjectStepActivity.getStatus(activity))) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", ProjectStepActivity.getUser(activity).getUserId());
            params.put("projectId", ProjectStepActivity.getProjectId(activity));
            activity.presenter.getChongXinKaishi(params);
        }
    }
}
