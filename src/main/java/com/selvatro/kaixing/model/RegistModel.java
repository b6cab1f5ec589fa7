/*
 * Submits a registration request that yields a UserBean through the caller's CallBack. The pending
 * Retrofit call is kept in registCall so cancelRequest can abort it.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class RegistModel extends ResponseHandler {
    public Call<ResponseData<UserBean>> registCall;

    /**
     * The map carries the registration fields as they are. Responses go to handleSucceed and
     * transport failures go to handleFailed, both from ResponseHandler.
     */
    public void regist(Map<String, Object> map, final CallBack<UserBean> callBack) {
        registCall = NetWorkUtil.Instance.Instances.getApiServices().regist(map);
        registCall.enqueue(new Callback<ResponseData<UserBean>>() {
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
     * Does nothing before regist has been called or once the call is already cancelled.
     */
    public void cancelRequest() {
        if (registCall != null && !registCall.isCanceled()) {
            registCall.cancel();
        }
    }
}
