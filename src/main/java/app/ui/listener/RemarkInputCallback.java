/*
 * Input-confirm handler for adding the first remark to a step. Empty or null text only toasts a
 * prompt and sends nothing. Otherwise the user id, project id, step position and text go to the
 * presenter's getUpdateRemark, and the step's remark view is relabelled.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatro.kaixing.ui.activity.ProjectStepActivity;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class RemarkInputCallback implements OnInputConfirmListener {

    public final StepDialogHelper helper;
    public final int progress;
    public final TextView remarkView;

    public RemarkInputCallback(StepDialogHelper helper, int progress, TextView remarkView) {
        this.helper = helper;
        this.progress = progress;
        this.remarkView = remarkView;
    }

    @Override
    public void onConfirm(String text) {
        if(TextUtils.isEmpty(text)){
            Toast.makeText(helper.activity,"请输入备注信息",Toast.LENGTH_SHORT).show();
        }else{
            Map<String,Object> params = new HashMap<>();
            params.put("userId", ProjectStepActivity.getUser(helper.activity).getUserId());
            params.put("projectId",ProjectStepActivity.getProjectId(helper.activity));
            params.put("progress",progress);
            params.put("remark",text);
            helper.activity.presenter.getUpdateRemark(params);
            // Relabelled as soon as the request is handed to the presenter, without waiting for
            // its result.
            remarkView.setText("查看备注");
        }
    }
}
