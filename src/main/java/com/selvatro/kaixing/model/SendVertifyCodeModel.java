/*
 * Calls the sendVertifyCode endpoint for a mobile number and reports the outcome, with an untyped
 * Object payload, through the caller's CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendVertifyCodeModel extends ResponseHandler {
    public Call<ResponseData<Object>> sendCall;

    /**
     * The mobile string is passed directly to the API with no local check. Each call replaces
     * sendCall, so only the latest request can be cancelled.
     */
    public void sendVertifyCode(String mobile, final CallBack<Object> callBack) {
        sendCall = NetWorkUtil.Instance.Instances.getApiServices().sendVertifyCode(mobile);
        sendCall.enqueue(new Callback<ResponseData<Object>>() {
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
     * Does nothing if no request was sent yet or it is already cancelled.
     */
    public void cancelRequest() {
        if (sendCall != null && !sendCall.isCanceled()) {
            sendCall.cancel();
        }
    }
}
