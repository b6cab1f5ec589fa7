/*
 * A project's full detail: the ProjectBean fields except action, plus a share URL, a second
 * project name, business and finance texts, the last funding round's figures, an approval status,
 * a collected flag and a list of DateBean entries. Almost every value stays a string as received,
 * so whoever shows one must parse any number in it. Getters return the fields unchanged.
 */
package com.selvatro.kaixing.bean;

import java.util.List;

public class ProjectDetailData {
    public String shareURL;
    public String projectId;
    public String projectName;
    public String realprojectname;
    public String bussinessType;
    public String industry;
    public String financeTurn;
    public String location;
    /**
     * A long, like ProjectBean's createTime, so both beans hold the same time values.
     */
    public long createTime;
    public int star;
    public String mainBusiness;
    public String requireDesc;
    public String financeRequire;
    public String exitentryAmount;
    public String riskLevel;
    /**
     * An int, unlike projectStatus and projectStop, which stay strings.
     */
    public int approveStatus;
    public String projectStatus;
    public String projectStop;
    /**
     * The only boolean field, read through isCollect rather than a get method.
     */
    public boolean collect;
    public String lastFinanceTime;
    public String lastFinanceScope;
    public String lastIncome;
    public String lastProfit;
    public String valuation;
    public String financePurpose;
    public String repaySource;
    /**
     * A string despite the is prefix, as isOption is too; their getters are getIsResponsibility
     * and getIsOption.
     */
    public String isResponsibility;
    public String conditions;
    public String isOption;
    public String bank;
    /**
     * Each DateBean pairs a date string with a finance string; the list stays null unless the
     * source sets it.
     */
    public List<DateBean> date;

    public int getApproveStatus() {
        return approveStatus;
    }

    public String getBank() {
        return bank;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public String getConditions() {
        return conditions;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public String getExitentryAmount() {
        return exitentryAmount;
    }

    public String getFinancePurpose() {
        return financePurpose;
    }

    public String getFinanceRequire() {
        return financeRequire;
    }

    public String getFinanceTurn() {
        return financeTurn;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIsOption() {
        return isOption;
    }

    public String getIsResponsibility() {
        return isResponsibility;
    }

    public String getLastFinanceScope() {
        return lastFinanceScope;
    }

    public String getLastFinanceTime() {
        return lastFinanceTime;
    }

    public String getLastIncome() {
        return lastIncome;
    }

    public String getLastProfit() {
        return lastProfit;
    }

    public String getLocation() {
        return location;
    }

    public String getMainBusiness() {
        return mainBusiness;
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

    public String getProjectStop() {
        return projectStop;
    }

    public String getRealprojectname() {
        return realprojectname;
    }

    public String getRepaySource() {
        return repaySource;
    }

    public String getRequireDesc() {
        return requireDesc;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getShareURL() {
        return shareURL;
    }

    public int getStar() {
        return star;
    }

    public String getValuation() {
        return valuation;
    }

    public boolean isCollect() {
        return collect;
    }

    public static class DateBean {
        public String finance;
        public String date;

        public String getDate() {
            return date;
        }

        public String getFinance() {
            return finance;
        }
    }
}
