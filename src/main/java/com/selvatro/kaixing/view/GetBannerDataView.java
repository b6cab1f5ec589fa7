/*
 * Callbacks delivering a list of BannerBean on success, or a message and code on failure.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.BannerBean;

import java.util.List;

public interface GetBannerDataView {
    void getBannerSuccess(List<BannerBean> data);

    void getBannerFailed(String message, int code);
}
