/*
 * Fetches an OtherProductBean for one of three product kinds. getDebtDetail, getForeignDetail and
 * getOtherDetail each call a different API service method with the caller's map. All three store
 * the resulting call in the same productDetailCall field before enqueuing it. Responses and
 * failures go to the inherited handleSucceed and handleFailed with the caller's CallBack. Because
 * the field is shared, cancelRequest reaches only whichever of the three requests started last.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.OtherProductBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Map;

public class GetOtherProductDetailModel extends ResponseHandler {
    public Call<ResponseData<OtherProductBean>> productDetailCall;

    public void getDebtDetail(final Map<String, Object> data, final CallBack<OtherProductBean> callBack) {
        // Overwrites productDetailCall, so a foreign or other detail request still running can no
        // longer be cancelled through this object.
        productDetailCall = NetWorkUtil.Instance.Instances.getApiServices().getDebtDetail(data);
        productDetailCall.enqueue(new Callback<ResponseData<OtherProductBean>>() {
            @Override
            public void onFailure(Call<ResponseData<OtherProductBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<OtherProductBean>> call, Response<ResponseData<OtherProductBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getForeignDetail(final Map<String, Object> data, final CallBack<OtherProductBean> callBack) {
        // Same flow as getDebtDetail; only the service endpoint differs, and the same shared field
        // is overwritten.
        productDetailCall = NetWorkUtil.Instance.Instances.getApiServices().getForeignDetail(data);
        productDetailCall.enqueue(new Callback<ResponseData<OtherProductBean>>() {
            @Override
            public void onFailure(Call<ResponseData<OtherProductBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<OtherProductBean>> call, Response<ResponseData<OtherProductBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void getOtherDetail(final Map<String, Object> data, final CallBack<OtherProductBean> callBack) {
        // Same pattern again with the other-detail endpoint; the data map is sent exactly as
        // given.
        productDetailCall = NetWorkUtil.Instance.Instances.getApiServices().getOtherDetail(data);
        productDetailCall.enqueue(new Callback<ResponseData<OtherProductBean>>() {
            @Override
            public void onFailure(Call<ResponseData<OtherProductBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<OtherProductBean>> call, Response<ResponseData<OtherProductBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Cancels at most one request, the latest one stored. It does nothing when no request was made
     * or that call is already cancelled.
     */
    public void cancelRequest() {
        if (productDetailCall != null && !productDetailCall.isCanceled()) {
            productDetailCall.cancel();
        }
    }
}
