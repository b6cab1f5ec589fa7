/*
 * Presenter that requests banner images, project lists and search results through three model
 * objects and passes each outcome to a GetProjectListView. Each public request method builds an
 * anonymous CallBack and hands it, with the caller's params, to a model. The model later calls
 * Succeed, Failed or ServiceError, and the callback relays the result to the matching view method.
 * Every callback checks the inherited view for null first, so a reply that arrives after the view
 * is gone is dropped. cancelRequest stops work on all three models at once.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.model.GetBannerModel;
import com.selvatro.kaixing.model.GetProjectListModel;
import com.selvatro.kaixing.model.GetSouSuoListModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.GetProjectListView;

import app.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class GetProjectListPresenter extends BasePresenter<GetProjectListView> {
    public GetProjectListModel getProjectListModel;
    public GetBannerModel getBannerModel;
    public GetSouSuoListModel getSouSuoListModel;

    /**
     * The constructor creates each model once, and every request this presenter makes reuses them;
     * each request method needs the constructor to have run, since the fields start out null.
     */
    public GetProjectListPresenter() {
        getProjectListModel = new GetProjectListModel();
        getBannerModel = new GetBannerModel();
        getSouSuoListModel = new GetSouSuoListModel();
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        // All three models are cancelled because getBanner, getProjectList and getSuoSuoList may
        // each have a request in flight at the same time.
        getProjectListModel.cancelRequest();
        getBannerModel.cancelRequest();
        getSouSuoListModel.cancelRequest();
    }

    /**
     * 获取轮播图
     *
     * @param params 参数
     */
    public void getBanner(Map<String, Object> params) {
        CallBack<List<BannerBean>> callBack = new CallBack<List<BannerBean>>() {
            @Override
            public void Succeed(List<BannerBean> bannerBeans, int code) {
                if (view != null) {
                    // A successful reply with a null list is turned into a failure with the fixed
                    // code 999, so getBannerSuccess never receives null.
                    if (bannerBeans != null) {
                        view.getBannerSuccess(bannerBeans);
                    } else {
                        view.getBannerFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getBannerFailed(errorMsg, errorCode);
                }
            }

            // Server errors go to the shared serviceError method rather than to getBannerFailed,
            // so the view handles them the same way for every request type.
            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        // The call only starts the request; the result comes back later through the callback, not
        // as a return value.
        getBannerModel.getBanner(params, callBack);
    }

    /**
     * 获取项目列表
     *
     * @param params                  参数
     * @param loadType                0：刷新，1：获取更多
     */
    public void getProjectList(Map<String, Object> params, int loadType) {
        // loadType selects which view callbacks get the result: 0 routes to getProjectListSuccess
        // or getProjectListFailed, and 1 routes to getMoreProjectListSuccess or
        // getMoreProjectListFailed. Any other value, for example 2, sends no request and reports
        // nothing to the view.
        if (0 == loadType) {
            refreshData(params);
        } else if (1 == loadType) {
            loadMoreData(params);
        }
    }

    /**
     * 刷新数据
     *
     * @param params 参数
     */
    private void refreshData(Map<String, Object> params) {
        CallBack<List<ProjectBean>> callBack = new CallBack<List<ProjectBean>>() {
            @Override
            public void Succeed(List<ProjectBean> projectBeans, int code) {
                if (view != null) {
                    // Unlike the banner and load-more paths, this passes the list on without a
                    // null check, so getProjectListSuccess can receive null.
                    view.getProjectListSuccess(projectBeans);
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getProjectListFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        // Refresh and load-more call the same model method with the caller's params; only the
        // callback differs, which decides whether the view replaces or appends its list.
        getProjectListModel.getProjectList(params, callBack);
    }

    /**
     * 加载更多数据
     *
     * @param params 参数
     */
    private void loadMoreData(Map<String, Object> params) {
        CallBack<List<ProjectBean>> callBack = new CallBack<List<ProjectBean>>() {
            @Override
            public void Succeed(List<ProjectBean> projectBeans, int code) {
                if (view != null) {
                    if (projectBeans != null) {
                        view.getMoreProjectListSuccess(projectBeans);
                    } else {
                        // The null-list case passes on the code given to Succeed rather than a
                        // fixed value. For example, a Succeed with code 200 and null data reaches
                        // getMoreProjectListFailed with code 200.
                        view.getMoreProjectListFailed("获取数据失败", code);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getMoreProjectListFailed(errorMsg, errorCode);
                }
            }

            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        getProjectListModel.getProjectList(params, callBack);
    }

    /**
     * 获取搜索列表
     *
     * @param params 参数
     */
    public void getSuoSuoList(Map<String, Object> params) {
        // Search uses its own model, getSouSuoListModel, but its callback follows the same pattern
        // of a null check and then a view call.
        CallBack<List<ProjectBean>> callBack = new CallBack<List<ProjectBean>>() {
            /**
             * 成功 访问反馈回来数据的地方
             *
             * @param projectBeans 项目集合
             * @param code         成功反馈码
             */
            @Override
            public void Succeed(List<ProjectBean> projectBeans, int code) {
                if (view != null) {
                    if (projectBeans != null) {
                        view.getSouSuoListSuccess(projectBeans);
                    } else {
                        view.getMoreProjectListFailed("获取数据失败", code);
                    }
                }
            }

            /**
             * 失败
             *
             * @param errorMsg  失败原因
             * @param errorCode 失败反馈码
             */
            @Override
            public void Failed(String errorMsg, int errorCode) {
                if (view != null) {
                    view.getMoreProjectListFailed(errorMsg, errorCode);
                }
            }

            /**
             * 服务器错误
             *
             * @param errorMsg 错误原因
             */
            @Override
            public void ServiceError(String errorMsg) {
                if (view != null) {
                    view.serviceError(errorMsg);
                }
            }
        };
        // The search model's request method is also named getProjectList, but it is called on
        // getSouSuoListModel, so the request goes to the search model.
        getSouSuoListModel.getProjectList(params, callBack);
    }

    /**
     * 获取项目列表数据
     *
     * @param params   参数
     * @param callBack 回调
     */
    private void loadData(Map<String, Object> params, CallBack<List<ProjectBean>> callBack) {
        getProjectListModel.getProjectList(params, callBack);
    }


    /**
     * 获取搜索数据列
     *
     * @param params   参数
     * @param callBack 回调
     */
    private void loadSuoSuoData(Map<String, Object> params, CallBack<List<ProjectBean>> callBack) {
        getSouSuoListModel.getProjectList(params, callBack);
    }

}
