/*
 * Holds the user's identifiers and organisation details as strings. ChangePasswordActivity and
 * ChatActivity rebuild it with Gson from the "userBean" preference entry and read only the user id
 * from it.
 */
package com.selvatro.kaixing.bean;

public class UserBean {
    public String userId;
    public String userToken;
    public String inside;
    public String orgType;
    public String orgName;
    public String bank;
    public String branch;
    public String subbranch;

    public String getBank() {
        return bank;
    }

    public String getBranch() {
        return branch;
    }

    public String getInside() {
        return inside;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
