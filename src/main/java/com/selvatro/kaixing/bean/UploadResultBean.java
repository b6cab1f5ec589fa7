/*
 * Carries the single URL string returned for an uploaded file.
 */
package com.selvatro.kaixing.bean;

public class UploadResultBean {
    public String url;

    public String getUrl() {
        return url;
    }
}
