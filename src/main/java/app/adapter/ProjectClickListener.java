/*
 * Opens ProjectDetailActivity for a clicked project row. It passes the project's user id, its
 * project id, and a type code derived from its business type.
 */
package app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;

public class ProjectClickListener implements View.OnClickListener{
    public final ProjectAdapter.ProjectViewHolder holder;
    private final ProjectAdapter adapter;


    public ProjectClickListener(ProjectAdapter.ProjectViewHolder holder, ProjectAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;

    }
    @Override
    public void onClick(View view) {
        int type = -1;
        // The business type maps 理财 to 1, 债权 to 0 and 跨境 to 2; any other type leaves -1, and no
        // screen opens.
        if ("理财".equals(adapter.projects.get(holder.getAdapterPosition()).getBussinessType() ))
            type = 1;
        else if ("债权".equals(adapter.projects.get(holder.getAdapterPosition()).getBussinessType()))
            type = 0;
        else if ("跨境".equals(adapter.projects.get(holder.getAdapterPosition()).getBussinessType()))
            type = 2;
        String userId = adapter.projects.get(holder.getAdapterPosition()).getAction().getParameter().getUserId();
        String projectId = adapter.projects.get(holder.getAdapterPosition()).getAction().getParameter().getProjectId();
        // The activity starts only when the type is known and both ids are non-empty; otherwise
        // the click does nothing.
        if (type != -1 && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent(this.holder.itemView.getContext(), ProjectDetailActivity.class);
            intent.putExtra("userId",userId);
            intent.putExtra("projectId",projectId);
            intent.putExtra("type",type);
            this.holder.itemView.getContext().startActivity(intent);
        }
    }


}
