/*
 * Pairs one project's ProjectDetailData with its progressList of ProjectStepBean entries; getters
 * return both unchanged.
 */
package com.selvatro.kaixing.bean;

import java.util.List;

public class ProjectInfoStepData {
    public ProjectDetailData projectInfo;
    public List<ProjectStepBean> progressList;

    public List<ProjectStepBean> getProgressList() {
        return progressList;
    }

    public ProjectDetailData getProjectInfo() {
        return projectInfo;
    }
}
