/*
 * Forwards the result of a load-more request for the ordered list to the presenter's view through
 * the view's load-more methods. Every handler checks for a null view first and drops the result if
 * there is none.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.utils.netutils.CallBack;

import java.util.List;

public class OrderedLoadMoreCallBack implements CallBack<List<ProjectBean>> {

    private final MyProjectListPresenter presenter;

    public OrderedLoadMoreCallBack(MyProjectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void Failed(String error, int code) {
        if (presenter.view != null) {
            presenter.view.getMoreDataFailed(error, code);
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
            // A null list is reported as a load-more failure with code 1101, not as an empty page.
            if (data != null) {
                presenter.view.getMoreDataSuccess(data);
            }else {
                presenter.view.getMoreDataFailed("加载更多失败", 1101);
            }
        }
    }
}
