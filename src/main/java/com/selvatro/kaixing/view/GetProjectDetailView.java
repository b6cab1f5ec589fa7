/*
 * Callbacks for a project detail screen; it extends ApplyProjectView, so an implementer also
 * receives the results of applying for the project.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.ProjectDetailData;

public interface GetProjectDetailView extends ApplyProjectView {
    void getProjectDetailSuccess(ProjectDetailData data);

    void getProjectDetailFailed(String message, int code);

    void serviceError(String error);
}
