/*
 * Callbacks for the user's project list, with separate success and failure methods for refreshing
 * and for loading more, plus a service-error method.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.ProjectBean;

import java.util.List;

public interface MyProjectListView {
    void serviceError(String error);

    void getRefreshDataSuccess(List<ProjectBean> data);

    void getRefreshDataFailed(String message, int code);


    void getMoreDataFailed(String message, int code);

    void getMoreDataSuccess(List<ProjectBean> data);
}
