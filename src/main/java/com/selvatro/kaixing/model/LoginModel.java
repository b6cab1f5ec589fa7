package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.Map;

public class LoginModel extends ResponseHandler {
    public b_2<ResponseData<UserBean>> loginCall;

    public void login(final Map<String, Object> data, final CallBack<UserBean> callBack) {
        loginCall = NetWorkUtil.Instance.Instances.getApiServices().login(data);
        loginCall.a(new d_2<ResponseData<UserBean>>() {
            @Override
            public void onFailure(b_2<ResponseData<UserBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<UserBean>> call, E<ResponseData<UserBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (loginCall != null && !loginCall.S()) {
            loginCall.cancel();
        }
    }
}
