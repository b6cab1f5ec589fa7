/*
 * Three int counts, projectCount, systemCount and chatCount, each 0 until set and returned by its
 * getter.
 */
package com.selvatro.kaixing.bean;

public class MessageCountData {
    public int projectCount;
    public int systemCount;
    public int chatCount;

    public int getChatCount() {
        return chatCount;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public int getSystemCount() {
        return systemCount;
    }
}
