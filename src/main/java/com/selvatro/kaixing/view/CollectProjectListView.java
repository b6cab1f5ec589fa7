/*
 * Callbacks for a collected-project list, with separate success and failure methods for the
 * initial load and for loading more, plus one for service errors.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.ProjectBean;

import java.util.List;

public interface CollectProjectListView {
    void serviceError(String error);

    void getCollectProjectListSuccess(List<ProjectBean> data);

    void getCollectProjectListFailed(String message, int code);


    void getMoreCollectProjectListFailed(String message, int code);

    void getMoreCollectProjectListSuccess(List<ProjectBean> data);
}
