/*
 * Loads the detail of one product of a given kind (debt, foreign exchange or other) through
 * GetOtherProductDetailModel and hands the result to GetOtherProductDetailView. The three public
 * methods differ only in which model method they call. All three report through the same
 * getProductDetailSuccess and getProductDetailFailed callbacks, so the view has to remember which
 * kind it asked for. A success with a null bean becomes a failure with code 999, and every
 * callback skips the view when it is null.
 */
package com.selvatro.kaixing.presenter;

import app.base.BasePresenter;
import com.selvatro.kaixing.bean.OtherProductBean;
import com.selvatro.kaixing.model.GetOtherProductDetailModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.GetOtherProductDetailView;

import java.util.Map;

public class GetOtherProductDetailPresenter extends BasePresenter<GetOtherProductDetailView>{

    /**
     * One model instance serves all three detail requests and is also the target of cancelRequest.
     */
    public GetOtherProductDetailModel detailModel;

    public GetOtherProductDetailPresenter () {
        detailModel = new GetOtherProductDetailModel();
    }

    @Override
    public void cancelRequest() {
        // Forwards to the single shared model, so cancelling here goes through the same object
        // that issued any of the three detail requests.
        detailModel.cancelRequest();
    }

    /**
     * 获取债权详情
     * @param map 债权详情请求参数
     */
    public void getDebtDetail(Map<String, Object> map) {
        // The map is passed through as is; nothing in this presenter checks or adds keys.
        detailModel.getDebtDetail(map, new CallBack<OtherProductBean>() {
            @Override
            public void Succeed(OtherProductBean data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductDetailSuccess(data);
                    } else {
                        // A null bean on success is routed to the failure callback with code 999,
                        // so getProductDetailSuccess never receives null.
                        view.getProductDetailFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductDetailFailed(errorMsg, code);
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

    /**
     * 获取外汇详情
     * @param map 外汇详情请求参数
     */
    public void getForeignDetail(Map<String, Object> map) {
        // Same flow as getDebtDetail, but through the model's foreign call; results land in the
        // same view callbacks.
        detailModel.getForeignDetail(map, new CallBack<OtherProductBean>() {
            @Override
            public void Succeed(OtherProductBean data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductDetailSuccess(data);
                    } else {
                        view.getProductDetailFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductDetailFailed(errorMsg, code);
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

    /**
     * 获取其他详情
     * @param map 其他详情请求参数
     */
    public void getOtherDetail(Map<String, Object> map) {
        // Same flow again, through the model's other-detail call, with the same null-to-999 rule
        // on success.
        detailModel.getOtherDetail(map, new CallBack<OtherProductBean>() {
            @Override
            public void Succeed(OtherProductBean data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProductDetailSuccess(data);
                    } else {
                        view.getProductDetailFailed("获取数据失败", 999);
                    }
                }
            }
            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProductDetailFailed(errorMsg, code);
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
