package app.ui.listener;

import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;

import d.h.b.e.c_2;

import java.util.HashMap;
import java.util.Map;

public class ProjectApplyDialogAction implements c_2 {

    public final ProjectDetailActivity activity;

    public ProjectApplyDialogAction(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.showProgress("申请中...");
        Map<String,Object> params = new HashMap<>();
        params.put("projectId", ProjectDetailActivity.getProjectId(activity));
        params.put("userId", ProjectDetailActivity.getUserId(activity));
        activity.presenter.apply(params);
    }

}
