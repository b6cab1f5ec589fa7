/*
 * Handles actions from the project step list. On confirm, type 0 sends the user id, the project id
 * and the tapped position as the new project progress to one of three presenter update methods,
 * chosen by the activity's type text. A type that matches none of the three sends nothing. Any
 * other action type opens an XPopup input dialog: a step without a remark gets a blank input
 * handled by RemarkInputCallback, and one with a remark gets it prefilled and handled by
 * RemarkEditCallback.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvatro.kaixing.ui.activity.ProjectStepActivity;

import com.lxj.xpopup.XPopup;

import app.adapter.ProjectStepAdapter;

import java.util.HashMap;
import java.util.Map;

public class StepDialogHelper implements ProjectStepAdapter.OnStepActionListener {

    public final ProjectStepActivity activity;

    public StepDialogHelper(ProjectStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showStepDialog(int position, int type,final TextView remarkView) {
        // type 0 asks to confirm the progress update, any other type edits the step's remark
        if(type == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("确定更新该项目进度？");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // Dismissed before the request is built, so the dialog closes even when no type
                // branch matches.
                dialog.dismiss();
                Map<String,Object> params = new HashMap<>();
                params.put("userId", ProjectStepActivity.getUser(activity).getUserId());
                params.put("projectId",ProjectStepActivity.getProjectId(activity));
                params.put("projectProgress",position);
                // Compared as constant.equals(type), so a null activity type simply matches no
                // branch.
                if("理财".equals(activity.type)){
                    activity.presenter.updateFinanceStep(params);
                }else if("债权".equals(activity.type)){
                    activity.presenter.updateDebtStep(params);
                }else if("跨境".equals(activity.type)){
                    activity.presenter.updateCrossBorderStep(params);
                }
            });
            // Shared listener: the cancel button only closes the dialog.
            builder.setNegativeButton("取消", DismissClickListener.instance);
            builder.create().show();
        }else{
            // position indexes the activity's step list, so it must lie within that list's bounds.
            String remark = ProjectStepActivity.getSteps(activity).get(position).getRemark();
            if(TextUtils.isEmpty(remark)){
                new XPopup.Builder(activity).asInputConfirm("提示","请输入备注信息",new RemarkInputCallback(this,position,remarkView)).show();
            }else{
                new XPopup.Builder(activity).asInputConfirm("提示", "可修改备注信息",remark,null,new RemarkEditCallback(this,position), null).show();
            }
        }
    }
}
