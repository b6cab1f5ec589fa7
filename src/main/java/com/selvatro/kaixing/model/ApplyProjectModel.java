/*
 * Submits a project application asynchronously. apply builds a Retrofit call from the shared API
 * service with the caller's map, keeps it in applyCall and enqueues it. The inherited
 * ResponseHandler methods then pass the response or the failure on to the caller's CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Map;

public class ApplyProjectModel extends ResponseHandler {
    public Call<ResponseData<Object>> applyCall;

    public void apply(Map<String, Object> data, final CallBack<Object> callBack) {
        applyCall = NetWorkUtil.Instance.Instances.getApiServices().applyProject(data);
        applyCall.enqueue(new Callback<ResponseData<Object>>() {
            @Override
            public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Cancels only the call most recently stored by apply, and does nothing if apply never ran or
     * the call is already cancelled.
     */
    public void cancelRequest() {
        if (applyCall != null && !applyCall.isCanceled()) {
            applyCall.cancel();
        }
    }
}
