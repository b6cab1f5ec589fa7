/*
 * Carries a user's profile: identity, phone, picture address, organisation and bank placement,
 * plus int codes for approval status, business type and industry. Every field is public, and its
 * getter and setter read or write it directly with no checks. Reading or writing through the field
 * or through the accessor therefore has the same effect. String fields start as null and int
 * fields as 0 until something sets them.
 */
package com.selvatro.kaixing.bean;

public class UserInfoBean {
    /**
     * Held as an int here, while StatusBean keeps its approveStatus as a String; moving the value
     * between the two classes needs an explicit conversion.
     */
    public int approveStatus;
    public String phoneNumber;
    public String userId;
    public String post;
    public String picurl;
    public String userName;
    public String orgName;
    public String orgType;
    public String subbranch;
    public String branch;
    public String bank;
    /**
     * Stored as bare int codes, like industry below; nothing in this class checks their range, and
     * an unset value reads as 0.
     */
    public int businessType;
    public int industry;

    public int getApproveStatus() {
        return approveStatus;
    }

    public String getBank() {
        return bank;
    }

    public String getBranch() {
        return branch;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getIndustry() {
        return industry;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPost() {
        return post;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setSubbranch(String subbranch) {
        this.subbranch = subbranch;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
