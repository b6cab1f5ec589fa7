/*
 * Sends a login request asynchronously and delivers a UserBean. login passes the caller's map to
 * the API service's login method, stores the call in loginCall and enqueues it. The inherited
 * ResponseHandler methods route the response or failure to the CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Map;

public class LoginModel extends ResponseHandler {
    public Call<ResponseData<UserBean>> loginCall;

    public void login(final Map<String, Object> data, final CallBack<UserBean> callBack) {
        loginCall = NetWorkUtil.Instance.Instances.getApiServices().login(data);
        loginCall.enqueue(new Callback<ResponseData<UserBean>>() {
            @Override
            public void onFailure(Call<ResponseData<UserBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<UserBean>> call, Response<ResponseData<UserBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Cancels only the call kept by the last login invocation, if it exists and is not yet
     * cancelled.
     */
    public void cancelRequest() {
        if (loginCall != null && !loginCall.isCanceled()) {
            loginCall.cancel();
        }
    }
}
