/*
 * Callbacks for a project list screen; it extends GetBannerDataView, so one implementer gets both
 * banner and project results. getSouSuoListSuccess has no matching failure method here and relies
 * on serviceError.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.ProjectBean;

import java.util.List;

public interface GetProjectListView  extends  GetBannerDataView{
    void getProjectListSuccess(List<ProjectBean> data);

    void getProjectListFailed(String message, int code);

    void getMoreProjectListSuccess(List<ProjectBean> data);

    void getMoreProjectListFailed(String message, int code);


    void getSouSuoListSuccess(List<ProjectBean> data);

    void serviceError(String error);

}
