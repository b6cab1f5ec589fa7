package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProjectDetailData;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import j.E;
import j.b_2;
import j.d_2;

import java.util.Map;

public class GetProjectDetailModel extends ResponseHandler {
    public b_2<ResponseData<ProjectDetailData>> getProjectDeatilCall;

    public void getProjectDetail(final Map<String, Object> data, final CallBack<ProjectDetailData> callBack) {
        getProjectDeatilCall = NetWorkUtil.Instance.Instances.getApiServices().getProjectDetail(data);
        getProjectDeatilCall.a(new d_2<ResponseData<ProjectDetailData>>() {
            @Override
            public void onFailure(b_2<ResponseData<ProjectDetailData>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(b_2<ResponseData<ProjectDetailData>> call, E<ResponseData<ProjectDetailData>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (getProjectDeatilCall != null && !getProjectDeatilCall.S()) {
            getProjectDeatilCall.cancel();
        }
    }
}
