/*
 * Pairs a picture URL with the ActionBean that AppUtils.openAction can open.
 */
package com.selvatro.kaixing.bean;

public class BannerBean {
    public String picURL;
    public ActionBean action;

    public ActionBean getAction() {
        return action;
    }

    public String getPicURL() {
        return picURL;
    }
}
