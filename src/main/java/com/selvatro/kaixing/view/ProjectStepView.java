/*
 * Callbacks for a project's step information: loading it, updating a step, and updating a remark.
 * updateRemarkSuccess receives the whole ResponseData rather than only its payload, and
 * getzhuangtai receives that ResponseData together with a string code.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.ProjectInfoStepData;
import com.selvatro.kaixing.utils.netutils.ResponseData;

public interface ProjectStepView {
    void getProjectStepInfoSuccess(ProjectInfoStepData data);

    void getProjectStepInfoFailed(String message, int code);

    void updateStepSuccess();

    void updateStepFailed(String message, int code);

    void serviceError(String error);

    void updateRemarkSuccess(ResponseData<ProjectInfoStepData> data);

    void getzhuangtai(ResponseData<ProjectInfoStepData> data, String code);
}
