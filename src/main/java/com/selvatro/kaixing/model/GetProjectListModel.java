package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.List;
import java.util.Map;

public class GetProjectListModel extends ResponseHandler {
    public b_2<ResponseData<List<ProjectBean>>> projectListCall;

    public void getProjectList(Map<String, Object> data, final CallBack<List<ProjectBean>> callBack) {
        projectListCall = NetWorkUtil.Instance.Instances.getApiServices().getProjectList(data);
        projectListCall.a(new d_2<ResponseData<List<ProjectBean>>>() {
            @Override
            public void onFailure(b_2<ResponseData<List<ProjectBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<List<ProjectBean>>> call, E<ResponseData<List<ProjectBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (projectListCall != null && !projectListCall.S()) {
            projectListCall.cancel();
        }
    }
}
