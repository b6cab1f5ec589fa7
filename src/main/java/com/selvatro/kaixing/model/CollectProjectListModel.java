/*
 * Fetches a list of ProjectBean entries asynchronously. getCollectProjectList creates a Retrofit
 * call through the shared API service, stores it in collectProjectListCall and enqueues it. The
 * response or throwable goes to the inherited handleSucceed or handleFailed together with the
 * caller's CallBack. cancelRequest uses the stored field to stop the call.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;
import java.util.Map;

public class CollectProjectListModel extends ResponseHandler {
    public Call<ResponseData<List<ProjectBean>>> collectProjectListCall;

    public void getCollectProjectList(Map<String, Object> data, final CallBack<List<ProjectBean>> callBack) {
        // Each invocation replaces the stored call, so a later cancelRequest reaches only the
        // newest request.
        collectProjectListCall = NetWorkUtil.Instance.Instances.getApiServices().collectProjectList(data);
        collectProjectListCall.enqueue(new Callback<ResponseData<List<ProjectBean>>>() {
            @Override
            public void onFailure(Call<ResponseData<List<ProjectBean>>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<List<ProjectBean>>> call, Response<ResponseData<List<ProjectBean>>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    public void cancelRequest() {
        if (collectProjectListCall != null && !collectProjectListCall.isCanceled()) {
            collectProjectListCall.cancel();
        }
    }
}
