package com.selvatro.kaixing.model;

import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.Map;

public class ApplyProjectModel extends ResponseHandler {
    public b_2<ResponseData<Object>> applyCall;

    public void apply(Map<String, Object> data, final CallBack<Object> callBack) {
        applyCall = NetWorkUtil.Instance.Instances.getApiServices().applyProject(data);
        applyCall.a(new d_2<ResponseData<Object>>() {
            @Override
            public void onFailure(b_2<ResponseData<Object>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<Object>> call, E<ResponseData<Object>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (applyCall != null && !applyCall.S()) {
            applyCall.cancel();
        }
    }
}
