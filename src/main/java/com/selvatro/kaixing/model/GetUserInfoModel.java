package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.Map;

public class GetUserInfoModel extends ResponseHandler {
    public b_2<ResponseData<UserInfoBean>> userInfoCall;

    public void getUserInfo(Map<String, Object> data, final CallBack<UserInfoBean> callBack) {
        userInfoCall = NetWorkUtil.Instance.Instances.getApiServices().getUserInfo(data);
        userInfoCall.a(new d_2<ResponseData<UserInfoBean>>() {
            @Override
            public void onFailure(b_2<ResponseData<UserInfoBean>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<UserInfoBean>> call, E<ResponseData<UserInfoBean>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (userInfoCall != null && !userInfoCall.S()) {
            userInfoCall.cancel();
        }
    }
}
