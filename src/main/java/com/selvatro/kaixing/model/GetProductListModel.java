package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProductBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.List;
import java.util.Map;

public class GetProductListModel extends ResponseHandler {
    public b_2<ResponseData<List<ProductBean>>> financeListCall;
    public b_2<ResponseData<List<ProductBean>>> debtListCall;
    public b_2<ResponseData<List<ProductBean>>> foreignListCall;
    public b_2<ResponseData<List<ProductBean>>> otherListCall;

    public void getFinanceList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        financeListCall = NetWorkUtil.Instance.Instances.getApiServices().getFinanceList(data);
        financeListCall.a(new d_2<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(b_2<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<List<ProductBean>>> call, E<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getDebtList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        debtListCall = NetWorkUtil.Instance.Instances.getApiServices().getDebtList(data);
        debtListCall.a(new d_2<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(b_2<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<List<ProductBean>>> call, E<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getForeignList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        foreignListCall = NetWorkUtil.Instance.Instances.getApiServices().getForeignList(data);
        foreignListCall.a(new d_2<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(b_2<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<List<ProductBean>>> call, E<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getOtherList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        otherListCall = NetWorkUtil.Instance.Instances.getApiServices().getOtherProductList(data);
        otherListCall.a(new d_2<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(b_2<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<List<ProductBean>>> call, E<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }


    public void cancelRequest() {
        if (financeListCall != null && !financeListCall.S()) {
            financeListCall.cancel();
        }
        if (debtListCall != null && !debtListCall.S()) {
            debtListCall.cancel();
        }
        if (foreignListCall != null && !foreignListCall.S()) {
            foreignListCall.cancel();
        }
        if (otherListCall != null && !otherListCall.S()) {
            otherListCall.cancel();
        }
    }
}
