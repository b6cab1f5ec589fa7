/*
 * Plain data holder for one step of a project's progress: a numeric progress value and its text,
 * an approval time, a flag for the current step, a result code and a remark, all read through
 * getters.
 */
package com.selvatro.kaixing.bean;

public class ProjectStepBean {
    public int progress;
    public String progressText;
    public long approveTime;
    public boolean currentProgress;
    public int result;
    public String remark;

    public long getApproveTime() {
        return approveTime;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getRemark() {
        return remark;
    }

    public int getResult() {
        return result;
    }

    public boolean isCurrentProgress() {
        return currentProgress;
    }
}
