/*
 * Loads four kinds of product list, finance, debt, foreign and other, each returning a list of
 * ProductBean. Every loader builds a call from the shared API service with the caller's map,
 * stores it in its own field and enqueues it. The outcome goes to the inherited handleSucceed or
 * handleFailed with the caller's CallBack. Because each kind has its own field, the four requests
 * can run at once, and cancelRequest can stop all of them together.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProductBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;
import java.util.Map;

public class GetProductListModel extends ResponseHandler {
    /**
     * One field per list kind. A field stays null until its loader first runs, and a second call
     * of the same loader replaces the earlier call object.
     */
    public Call<ResponseData<List<ProductBean>>> financeListCall;
    public Call<ResponseData<List<ProductBean>>> debtListCall;
    public Call<ResponseData<List<ProductBean>>> foreignListCall;
    public Call<ResponseData<List<ProductBean>>> otherListCall;

    public void getFinanceList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        financeListCall = NetWorkUtil.Instance.Instances.getApiServices().getFinanceList(data);
        financeListCall.enqueue(new Callback<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProductBean>>> call, Response<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Uses debtListCall, so it neither replaces nor cancels a finance, foreign or other request in
     * progress.
     */
    public void getDebtList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        debtListCall = NetWorkUtil.Instance.Instances.getApiServices().getDebtList(data);
        debtListCall.enqueue(new Callback<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProductBean>>> call, Response<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getForeignList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        // Same flow for the foreign list, kept in foreignListCall.
        foreignListCall = NetWorkUtil.Instance.Instances.getApiServices().getForeignList(data);
        foreignListCall.enqueue(new Callback<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProductBean>>> call, Response<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getOtherList(Map<String, Object> data, final CallBack<List<ProductBean>> callBack) {
        // Maps to getOtherProductList on the service, the one endpoint here whose name does not
        // match its loader's name.
        otherListCall = NetWorkUtil.Instance.Instances.getApiServices().getOtherProductList(data);
        otherListCall.enqueue(new Callback<ResponseData<List<ProductBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProductBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProductBean>>> call, Response<ResponseData<List<ProductBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }


    /**
     * Checks each of the four fields on its own, so loaders that never ran are skipped and already
     * cancelled calls are left alone. Each in-flight call it cancels reports through onFailure and
     * handleFailed.
     */
    public void cancelRequest() {
        if (financeListCall != null && !financeListCall.isCanceled()) {
            financeListCall.cancel();
        }
        if (debtListCall != null && !debtListCall.isCanceled()) {
            debtListCall.cancel();
        }
        if (foreignListCall != null && !foreignListCall.isCanceled()) {
            foreignListCall.cancel();
        }
        if (otherListCall != null && !otherListCall.isCanceled()) {
            otherListCall.cancel();
        }
    }
}
