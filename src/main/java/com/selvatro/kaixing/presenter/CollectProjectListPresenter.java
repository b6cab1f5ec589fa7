/*
 * Fetches a user's collected project list through CollectProjectListModel and reports the outcome
 * to the CollectProjectListView this presenter holds. getData picks one of two request paths by
 * loadType. Both paths call the same model method with the caller's map and differ only in which
 * view callbacks they reach, so the view can tell a fresh list from a further page. Every callback
 * first checks the inherited view field, so a response that arrives while no view is held is
 * dropped.
 */
package com.selvatro.kaixing.presenter;

import app.base.BasePresenter;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.model.CollectProjectListModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.CollectProjectListView;

import java.util.List;
import java.util.Map;

public class CollectProjectListPresenter extends BasePresenter<CollectProjectListView>{

    public CollectProjectListModel collectProjectListModel;

    public CollectProjectListPresenter() {
        collectProjectListModel = new CollectProjectListModel();
    }

    /**
     * loadType 1 routes to refresh and 2 to load more; any other value, including 0, sends no
     * request at all, unlike GetProductListPresenter, where 0 and 1 mean refresh and load more.
     */
    public void getData(Map<String, Object> map, int loadType) {
        if (loadType == 1) {
            refreshCollectList(map);
        } else if (loadType == 2) {
            loadMoreCollectList(map);
        }
    }

    @Override
    public void cancelRequest() {

    }

    private void refreshCollectList(Map<String, Object> map) {
        collectProjectListModel.getCollectProjectList(map, new CallBack<List<ProjectBean>>() {
            @Override
            public void Succeed(List<ProjectBean> data, int code) {
                if (view != null) {
                    // A success callback carrying a null list is turned into a failure with code
                    // 999, so getCollectProjectListSuccess only ever receives a non-null list.
                    if (data != null) {
                        view.getCollectProjectListSuccess(data);
                    } else {
                        view.getCollectProjectListFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getCollectProjectListFailed(errorMsg, code);
                }
            }

            @Override
            public void ServiceError(String msg) {
                if (view != null) {
                    view.serviceError(msg);
                }
            }
        });
    }

    private void loadMoreCollectList(Map<String, Object> map) {
        collectProjectListModel.getCollectProjectList(map, new CallBack<List<ProjectBean>>() {
            @Override
            public void Succeed(List<ProjectBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getMoreCollectProjectListSuccess(data);
                    } else {
                        // Load more reports a null list with code 1101 and an empty message, a
                        // different code from the 999 used on the refresh path.
                        view.getMoreCollectProjectListFailed("", 1101);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getMoreCollectProjectListFailed(errorMsg, code);
                }
            }

            @Override
            public void ServiceError(String msg) {
                if (view != null) {
                    view.serviceError(msg);
                }
            }
        });
    }
}
