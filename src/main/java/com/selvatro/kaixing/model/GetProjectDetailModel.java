/*
 * Fetches a ProjectDetailData asynchronously. getProjectDetail passes the caller's map to the API
 * service, stores the call in getProjectDeatilCall and enqueues it. The inherited handleSucceed or
 * handleFailed then receives the response or throwable along with the CallBack.
 */
package com.selvatro.kaixing.model;

import com.selvatro.kaixing.bean.ProjectDetailData;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.base.ResponseHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Map;

public class GetProjectDetailModel extends ResponseHandler {
    public Call<ResponseData<ProjectDetailData>> getProjectDeatilCall;

    /**
     * The data map is declared final, but it is only passed through to the service call; the
     * anonymous callback never reads it.
     */
    public void getProjectDetail(final Map<String, Object> data, final CallBack<ProjectDetailData> callBack) {
        getProjectDeatilCall = NetWorkUtil.Instance.Instances.getApiServices().getProjectDetail(data);
        getProjectDeatilCall.enqueue(new Callback<ResponseData<ProjectDetailData>>() {
            @Override
            public void onFailure(Call<ResponseData<ProjectDetailData>> call, Throwable t) {
                handleFailed(t, callBack);
            }

            @Override
            public void onResponse(Call<ResponseData<ProjectDetailData>> call, Response<ResponseData<ProjectDetailData>> response) {
                handleSucceed(response, callBack);
            }
        });
    }

    /**
     * Stops the stored call if it exists and is not yet cancelled; repeated calls do nothing.
     */
    public void cancelRequest() {
        if (getProjectDeatilCall != null && !getProjectDeatilCall.isCanceled()) {
            getProjectDeatilCall.cancel();
        }
    }
}
