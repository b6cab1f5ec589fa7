/*
 * Opens the project detail screen from the step screen, passing the current project id and the
 * logged-in user's id as intent extras.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;
import com.selvatro.kaixing.ui.activity.ProjectStepActivity;

import com.google.gson.Gson;
import app.util.SharedPrefsHelper;

/** 项目步骤详情点击监听器 */
public class ProjectStepDetailClickListener implements View.OnClickListener {

    public final ProjectStepActivity activity;

    public ProjectStepDetailClickListener(ProjectStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProjectDetailActivity.class);
        intent.putExtra("projectId", ProjectStepActivity.getProjectId(activity));
        // The user is rebuilt from the JSON stored under "userBean" in shared preferences, so a
        // user must have been saved there before this click.
        UserBean userBean =
                new Gson().fromJson(SharedPrefsHelper.getInstance(activity).getString("userBean"), UserBean.class);
        intent.putExtra("userId", userBean.getUserId());
        activity.startActivity(intent);
    }
}
