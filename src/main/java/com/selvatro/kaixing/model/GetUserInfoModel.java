/*
 * Fetches a UserInfoBean asynchronously. getUserInfo sends the caller's map through the API
 * service's getUserInfo, stores the call in userInfoCall and enqueues it. Both outcomes pass to
 * the inherited handleSucceed or handleFailed along with the CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Map;

public class GetUserInfoModel extends ResponseHandler {
    public Call<ResponseData<UserInfoBean>> userInfoCall;

    public void getUserInfo(Map<String, Object> data, final CallBack<UserInfoBean> callBack) {
        userInfoCall = NetWorkUtil.Instance.Instances.getApiServices().getUserInfo(data);
        userInfoCall.enqueue(new Callback<ResponseData<UserInfoBean>>() {
            @Override
            public void onFailure(Call<ResponseData<UserInfoBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<UserInfoBean>> call, Response<ResponseData<UserInfoBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Does nothing when getUserInfo has not run or the call is already cancelled; otherwise an
     * in-flight call's cancellation shows up through onFailure.
     */
    public void cancelRequest() {
        if (userInfoCall != null && !userInfoCall.isCanceled()) {
            userInfoCall.cancel();
        }
    }
}
