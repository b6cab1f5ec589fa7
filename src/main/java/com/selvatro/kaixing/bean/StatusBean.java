/*
 * Wraps a single approveStatus string, exposed as a public field and through a getter and setter.
 */
package com.selvatro.kaixing.bean;

public class StatusBean {
    public String approveStatus;

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }
}
