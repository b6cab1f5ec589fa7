/*
 * Forwards the result of a refresh request for the completed list to the presenter's view through
 * the view's refresh methods. The view is read at callback time, and each handler returns quietly
 * when it is null.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.utils.netutils.CallBack;

import java.util.List;

public class CompletedRefreshCallBack implements CallBack<List<ProjectBean>> {

    private final MyProjectListPresenter presenter;

    public CompletedRefreshCallBack(MyProjectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void Failed(String error, int code) {
        if (presenter.view != null) {
            presenter.view.getRefreshDataFailed(error, code);
        }
    }

    @Override
    public void ServiceError(String error) {
        if (presenter.view != null) {
            presenter.view.serviceError(error);
        }
    }

    @Override
    public void Succeed(List<ProjectBean> data, int apiCode) {

        if (presenter.view != null) {
            // A null list is turned into a refresh failure with code 999 instead of reaching
            // getRefreshDataSuccess.
            if (data != null) {
                presenter.view.getRefreshDataSuccess(data);
            }else {
                presenter.view.getRefreshDataFailed("获取数据失败", 999);
            }
        }
    }
}
