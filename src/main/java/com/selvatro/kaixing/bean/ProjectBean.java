/*
 * A project's summary: text fields for id, name, business type, industry, location, risk, finance
 * needs and status, plus a long creation time, an int star count and an ActionBean. Apart from
 * action, its field names are a subset of ProjectDetailData's.
 */
package com.selvatro.kaixing.bean;

public class ProjectBean {
    public String projectId;
    public String projectName;
    public String bussinessType;
    public String industry;
    public String location;
    /**
     * A long, so time values past the int range still fit.
     */
    public long createTime;
    public int star;
    public String riskLevel;
    public String financeRequire;
    public String exitentryAmount;
    public String projectStatus;
    public ActionBean action;

    public ActionBean getAction() {
        return action;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExitentryAmount() {
        return exitentryAmount;
    }

    public String getFinanceRequire() {
        return financeRequire;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLocation() {
        return location;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public int getStar() {
        return star;
    }
}
