/*
 * Confirm handler for applying to a project. It shows a progress dialog, puts the activity's
 * project id and user id into a map and passes it to the presenter's apply. This class never
 * dismisses the dialog.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class ProjectApplyDialogAction implements OnConfirmListener {

    public final ProjectDetailActivity activity;

    public ProjectApplyDialogAction(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showProgress("申请中...");
        Map<String,Object> params = new HashMap<>();
        params.put("projectId", ProjectDetailActivity.getProjectId(activity));
        params.put("userId", ProjectDetailActivity.getUserId(activity));
        activity.presenter.apply(params);
    }

}
