/*
 * Handles the reply to a user approval-status request made from ProjectListFragment. Only a status
 * of "1" opens ProjectDetailActivity for the chosen project. The fragment supplies the context and
 * its userBean's user id. The ProjectBean supplies the project id and the business type that
 * selects the detail screen's "type" extra. Every other status, and any network failure, only
 * shows a toast.
 */
package app.product.commit;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.bean.StatusBean;
import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApproveStatusCallback implements Callback<ResponseData<StatusBean>> {

    /**
     * Context for the toasts and the caller that starts the detail screen; its userBean must
     * already be set when a "1" status arrives.
     */
    public final ProjectListFragment fragment;
    public final ProjectBean project;

    public ApproveStatusCallback(ProjectListFragment fragment, ProjectBean project) {
        this.fragment = fragment;
        this.project = project;
    }

    @Override
    public void onResponse(Call<ResponseData<StatusBean>> call,
                           Response<ResponseData<StatusBean>> response) {
        // A missing body or a false status flag is ignored without any toast.
        if (response.body() != null && response.body().isStatus()) {
            String approveStatus = response.body().getData().getApproveStatus();//审核状态 0审核中 1审核通过 2审核驳回

            // An empty or null status string gets the same message as a failed request.
            if (TextUtils.isEmpty(approveStatus)) {
                Toast.makeText(fragment.getActivity(), "获取用户状态失败", Toast.LENGTH_SHORT).show();
            } else {
                if ("0".equals(approveStatus)) {
                    Toast.makeText(fragment.getActivity(), "正在审核中请耐心等待", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(approveStatus)) {
                    Toast.makeText(fragment.getActivity(), "审核未通过，请到我的->编辑个人资料 中修改资料",
                            Toast.LENGTH_SHORT).show();
                } else if ("1".equals(approveStatus)) {
                    Intent intent = new Intent(fragment.getActivity(), ProjectDetailActivity.class);
                    intent.putExtra("userId", fragment.userBean.getUserId());
                    intent.putExtra("projectId", project.getProjectId());
                    // The business type maps to an extra of 0, 1 or 2; any other value adds no
                    // "type" extra, so the detail screen receives only the user and project ids.
                    if ("债权".equals(project.getBussinessType())) {
                        intent.putExtra("type", 0);
                    } else if ("理财".equals(project.getBussinessType())) {
                        intent.putExtra("type", 1);
                    } else if ("跨境".equals(project.getBussinessType())) {
                        intent.putExtra("type", 2);
                    }
                    fragment.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseData<StatusBean>> call, Throwable t) {
        // Network and conversion errors share the message used for an empty status.
        Toast.makeText(fragment.getActivity(), "获取用户状态失败", Toast.LENGTH_SHORT).show();
    }
}
