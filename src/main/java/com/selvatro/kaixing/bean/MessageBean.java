/*
 * A message with its id, its text, a numeric creation time and an ActionBean; each getter returns
 * its field unchanged.
 */
package com.selvatro.kaixing.bean;

public class MessageBean {
    public String messageid;
    public String message;
    public long createTime;
    public ActionBean action;

    public ActionBean getAction() {
        return action;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageid() {
        return messageid;
    }
}
