/*
 * Fetches product lists for four product kinds (finance, debt, foreign exchange and other) through
 * GetProductListModel and reports them to GetProductListView. getFinanceList is the single entry
 * point. Its dataType picks the model call and its loadType picks refresh or load more, giving
 * eight private request methods that share one callback shape. Refresh paths report through
 * getProductListSuccess and getProductListFailed, using code 999 for a null list. Load-more paths
 * report through getMoreProductListSuccess and getMoreProductListFailed, using the message 没有更多了
 * and code 1101 for a null list. Every callback skips the view when it is null, and cancelRequest
 * forwards to the model.
 */
package com.selvatro.kaixing.presenter;

import app.base.BasePresenter;
import com.selvatro.kaixing.bean.ProductBean;
import com.selvatro.kaixing.model.GetProductListModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.GetProductListView;

import java.util.List;
import java.util.Map;

public class GetProductListPresenter extends BasePresenter<GetProductListView>{

    /**
     * One model instance issues every list request and receives cancelRequest, so any of the eight
     * paths goes through the same object.
     */
    public GetProductListModel getProductListModel;

    public GetProductListPresenter() {
        getProductListModel = new GetProductListModel();
    }

    /**
     * 获取理财列表
     * @param map 参数
     * @param loadType 加载类型 包括：刷新、加载更多
     */
    public void getFinanceList(Map<String, Object> map, int dataType, int loadType) {
        // dataType 0 is finance, 1 debt, 2 foreign and 3 other; loadType 0 refreshes and 1 loads
        // more. For example, getFinanceList(map, 2, 1) reaches loadMoreForeignList, which calls
        // getForeignList and, on a non-null result, getMoreProductListSuccess. Any dataType
        // outside 0 to 3, or loadType outside 0 and 1, sends nothing and gives the view no
        // callback.
        if (dataType == 0) {
            if (loadType == 0) {
                refreshFinanceList(map);
            } else if (loadType == 1) {
                loadMoreFinanceList(map);
            }
        } else if (dataType == 1) {
            if (loadType == 0) {
                refreshDebtList(map);
            } else if (loadType == 1) {
                loadMoreDebtList(map);
            }
        } else if (dataType == 2) {
            if (loadType == 0) {
                refreshForeignList(map);
            } else if (loadType == 1) {
                loadMoreForeignList(map);
            }
        } else if (dataType == 3) {
            if (loadType == 0) {
                refreshOtherList(map);
            } else if (loadType == 1) {
                loadMoreOtherList(map);
            }
        }

    }

    @Override
    public void cancelRequest() {
        getProductListModel.cancelRequest();
    }

    //刷新理财列表
    private void refreshFinanceList(Map<String, Object> map) {
        // The refresh paths differ from the load-more paths only in the view methods they reach,
        // so the view can replace its list here and append on load more.
        getProductListModel.getFinanceList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductListSuccess(data);
                    } else {
                        // A success with a null list counts as a failure with code 999, so
                        // getProductListSuccess only sees non-null lists.
                        view.getProductListFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductListFailed(errorMsg, code);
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

    //加载更多理财列表
    private void loadMoreFinanceList(Map<String, Object> map) {
        // Calls the same model method as refreshFinanceList; which page is fetched depends only on
        // what the caller put in the map.
        getProductListModel.getFinanceList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getMoreProductListSuccess(data);
                    } else {
                        // A null list on load more is reported as 没有更多了 with code 1101, letting
                        // the view treat it as the end of the list rather than a refresh error.
                        view.getMoreProductListFailed("没有更多了", 1101);
                    }
                }
            }
            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    // Server failures on load more keep their own message and code but still go to
                    // the load-more failure callback, not the refresh one.
                    view.getMoreProductListFailed(errorMsg, code);
                }
            }
            @Override
            public void ServiceError(String msg) {
                if (view != null) {
                    // Service errors use one view method for both refresh and load more, so the
                    // view cannot tell from this call which kind of load failed.
                    view.serviceError(msg);
                }
            }
        });
    }

    //刷新债权列表
    private void refreshDebtList(Map<String, Object> map) {
        // Debt refresh: same callback handling as the finance refresh, with getDebtList as the
        // request.
        getProductListModel.getDebtList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductListSuccess(data);
                    } else {
                        view.getProductListFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductListFailed(errorMsg, code);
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

    //加载更多债权列表
    private void loadMoreDebtList(Map<String, Object> map) {
        // Debt load more: null results map to 1101 exactly as in the finance load more.
        getProductListModel.getDebtList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getMoreProductListSuccess(data);
                    } else {
                        view.getMoreProductListFailed("没有更多了", 1101);
                    }
                }
            }
            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getMoreProductListFailed(errorMsg, code);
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

    //刷新外汇列表
    private void refreshForeignList(Map<String, Object> map) {
        // Foreign-exchange refresh, reached by dataType 2 with loadType 0.
        getProductListModel.getForeignList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductListSuccess(data);
                    } else {
                        view.getProductListFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductListFailed(errorMsg, code);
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

    //加载更多外汇列表
    private void loadMoreForeignList(Map<String, Object> map) {
        // Foreign-exchange load more, reached by dataType 2 with loadType 1.
        getProductListModel.getForeignList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getMoreProductListSuccess(data);
                    } else {
                        view.getMoreProductListFailed("没有更多了", 1101);
                    }
                }
            }
            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getMoreProductListFailed(errorMsg, code);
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

    //刷新其他列表
    private void refreshOtherList(Map<String, Object> map) {
        // Other-products refresh, reached by dataType 3 with loadType 0.
        getProductListModel.getOtherList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductListSuccess(data);
                    } else {
                        view.getProductListFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductListFailed(errorMsg, code);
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

    //加载更多其他列表
    private void loadMoreOtherList(Map<String, Object> map) {
        // Other-products load more, reached by dataType 3 with loadType 1; as in every load-more
        // path, a null list becomes 没有更多了 with code 1101.
        getProductListModel.getOtherList(map, new CallBack<List<ProductBean>>() {
            @Override
            public void Succeed(List<ProductBean> data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getMoreProductListSuccess(data);
                    } else {
                        view.getMoreProductListFailed("没有更多了", 1101);
                    }
                }
            }
            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getMoreProductListFailed(errorMsg, code);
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
